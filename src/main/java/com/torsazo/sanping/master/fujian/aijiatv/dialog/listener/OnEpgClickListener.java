/*
 * Callbacks for EPG entries: a click, or playing a BeanEPGInfoList program live, shifted or back;
 * one OnPlayLive overload takes no program.
 */
package com.torsazo.sanping.master.fujian.aijiatv.dialog.listener;

import com.dalsanex.dvt4.logic.portal.live.bean.BeanEPGInfoList;

public interface OnEpgClickListener {
    public void OnEPGClick(BeanEPGInfoList tvProgram);

    public void OnPlayLive(BeanEPGInfoList tvProgram);

    public void OnPlayShift(BeanEPGInfoList tvProgram);

    public void OnPlayBack(BeanEPGInfoList tvProgram);

    public void OnPlayLive();
}
