/*
 * Base entity for program status: parse ignores its JSON and getBean returns null until a subclass
 * overrides them.
 */
package com.dalsanex.dvt4.logic.portal.vod.abs;

import com.dalsanex.dvt4.data.BaseEntity;

import org.json.JSONObject;

public abstract class AbsProgramStatus extends BaseEntity {
	
    public AbsProgramStatus() {
	}
    
    @Override
	public void parse(JSONObject jsonObject) {
		
	}
    
    @Override
    public Object getBean() {
        return null;
    }
}
