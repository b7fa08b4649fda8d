/*
 * Holds one home-page column: its ID and name, three lists of recommended programs, and type and
 * sortinx strings. It has no logic of its own.
 */
package com.torsazo.sanping.master.fujian.aijiatv.fragment.data;

import com.dalsanex.dvt4.logic.portal.uba.bean.BeanRecommendProgram;

import java.util.ArrayList;

public class HomeFrgUnifiedData {
    public String mColumnID;
    
    public String mColumnName;
    
    public ArrayList<BeanRecommendProgram> mPrograms;
    
    public ArrayList<BeanRecommendProgram> mProgramsHor;
    
    public ArrayList<BeanRecommendProgram> mProgramsVer;
    
    public String type;
    
    public String sortinx;
}
