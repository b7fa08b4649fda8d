package com.dalsanex.dvt4.logic.portal.candy.data;

/**
 * bean 节目状态类
 */
public class BeanProgramPrizeStatus {
    
    /** 赞的状态 1 赞过  0 没赞过 **/
    public String criticize;
    
    /** 奖的状态 1 奖过  0 没奖过**/
    public String prize;

}
