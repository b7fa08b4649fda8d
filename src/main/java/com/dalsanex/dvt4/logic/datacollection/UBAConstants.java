package com.dalsanex.dvt4.logic.datacollection;

/*
 * UBA enumeration
 */
public class UBAConstants {
    //host application type value
    public final static String colunm_type_host_application = "00";
    public final static String colunm_type_portal = "01";

    // service type value
    public final static String SERVICE_TYPE_TYPE_HEARTBEAT = "00"; // heartbeat type value
    /**
     * Service types are two-character codes sent as strServiceType. VOD, live, time shift and look
     * back ("03" to "06") also go in slot 0 of a business operations ("02") post.
     */
    public final static String SERVICE_TYPE_TYPE_MAKE_AND_BREAK = "01";// make and break type value
    public final static String SERVICE_TYPE_TYPE_BUSINESS_OPERATIONS = "02";// access service type
    public final static String SERVICE_TYPE_TYPE_VOD = "03";// vod type
    public final static String SERVICE_TYPE_TYPE_LIVE = "04";// live type
    public final static String SERVICE_TYPE_TYPE_SHIFTTIME = "05";// time shift type
    public final static String SERVICE_TYPE_TYPE_BACKLOOK = "06";// look back
    public final static String SERVICE_TYPE_TYPE_ERROR = "07";// playing error
    public final static String SERVICE_TYPE_TYPE_PAGE_VIEW = "08";// page view
    public final static String SERVICE_TYPE_TYPE_CLASSIFY = "09";// classify
    public final static String SERVICE_TYPE_TYPE_RECOMMEND_POSITION = "0a";// recommend position
    public final static String SERVICE_TYPE_TYPE_STARTING_UP = "0b";// starting up
    public final static String SERVICE_TYPE_TYPE_SHUTDOWN = "0c";// shut down
    public final static String SERVICE_TYPE_TYPE_OVERALL_SEARCH = "0d";//overall search
    /**
     * Codes are compared as whole strings with equals, so "1" never matches "01".
     */
    public final static String SERVICE_TYPE_TYPE_ADVERTISEMENT = "10";//advertise


    //open and close application type value
    public final static String OPTION_TYPE_APP_OPEN = "00"; // open the app
    /**
     * The same values repeat across groups; "00" is both the heartbeat service type and app open.
     * The slot a value is sent in gives its meaning.
     */
    public final static String OPTION_TYPE_APP_CLOSE = "01";// close the app
    // access service type
    public final static String OPTION_TYPE_ACCESS_BUSINESS = "01"; // Access to the service
    /**
     * The gates in CollectionManager test for this "01". VOD_OPTION_TYPE_FIRST_PLAY and
     * SHIFTTIME_BACKLOOK_OPTION_TYPE_START share the value, so they start sessions too. Changing
     * any one of them alone changes which events get through.
     */
    public final static String OPTION_TYPE_QUIT_BUSINESS = "02";// exit the service
    //vod option type
    public final static String VOD_OPTION_TYPE_FIRST_PLAY = "01";// 01:first play
    public final static String VOD_OPTION_TYPE_MEMORY_PLAY = "02";// 02:memory play
    public final static String VOD_OPTION_TYPE_PAUSE = "03";// 03:pause
    public final static String VOD_OPTION_TYPE_RESUME = "04";// 04:resume
    public final static String VOD_OPTION_TYPE_SEEKTO_PLAY = "05";// 05:seekTo play
    /**
     * Once sendVod records this option, only MEMORY_PLAY or "01" reopens the session.
     */
    public final static String VOD_OPTION_TYPE_EXIT = "06";// exit the play operation
    // live PlayingStatus type value
    public final static String LIVE_PLAYING_STATUS_TYPE_UNKNOWN = "00";// 00:unknown
    public final static String LIVE_PLAYING_STATUS_TYPE_NORMAL = "01";// 01:normal
    public final static String LIVE_PLAYING_STATUS_TYPE_PROGRAM_UNAUTHORIZED = "02";// 02:program unauthorized
    public final static String LIVE_PLAYING_STATUS_TYPE_DESCRAMBLE_EXCEPTION = "03";// 03:descramble exception
    public final static String LIVE_PLAYING_STATUS_TYPE_SIGNAL_EXCEPTION = "04";// 04:signal exception
    //time shift and look back option type value
    public final static String SHIFTTIME_BACKLOOK_OPTION_TYPE_START = "01";// 01:start
    public final static String SHIFTTIME_BACKLOOK_OPTION_TYPE_PAUSE = "02";// 02:pause
    public final static String SHIFTTIME_BACKLOOK_OPTION_TYPE_RESUME = "03";// 03:resume
    /**
     * Once recorded, sendTimeShift and sendLookBack accept only "01" until a new session starts.
     */
    public final static String SHIFTTIME_BACKLOOK_OPTION_TYPE_EXIT = "04";// 04:exit
    // playing status type value
    public final static String PLAYING_STATUS_TYPE_UNKNOWN = "00";// 00:unknown
    public final static String PLAYING_STATUS_TYPE_NORMAL = "01";// 01:normal
    public final static String PLAYING_STATUS_TYPE_FAIL = "02";// 02:fail
    //change channel option type value
    public final static String CHANGE_CHANNEL_OPTION_TYPE_ACCESS = "01";// 01:access
    public final static String CHANGE_CHANNEL_OPTION_TYPE_EXIT = "02";// 02:exit
    //starting up type value
    public final static String STARTING_UP_TYPE_UNKNOWN = "00";// 00:unknown
    public final static String STARTING_UP_TYPE_STB = "01";// 01:set-top box start
    public final static String STARTING_UP_TYPE_TV = "02";// 02:TV start
    //shut down type value
    public final static String SHUTDOWN_TYPE_UNKNOWN = "00";// 00:unknown
    public final static String SHUTDOWN_TYPE_STB_HEARTBEAT = "01";// 01:set-top box heartbeat timeout
    public final static String SHUTDOWN_TYPE_STB_FORCE_AUTOMATIC = "02";// 02:set-top box forced automatic shutdown
    public final static String SHUTDOWN_TYPE_TV = "03";// 03:TV shutdown
    //advertise position type value
    public final static String ADVERTISEMENT_POSITION_TYPE_STARTING_UP = "00";// 00:Startup Advertisement
    public final static String ADVERTISEMENT_POSITION_TYPE_CHANGE_CHANNEL = "01";// 01:Channel switch ad
    public final static String ADVERTISEMENT_POSITION_TYPE_VOLUME = "02";// 02:Volume bar advertisement
    public final static String ADVERTISEMENT_POSITION_TYPE_CHANNEL_LIST = "03";// 03:Channel list advertisement
    public final static String ADVERTISEMENT_POSITION_TYPE_TV_WINDOW_RIGHT = "04";// 04:Small screen right advertising
    public final static String ADVERTISEMENT_POSITION_TYPE_TV_WINDOW_LEFT = "05";// 05:Small screen left advertising
    public final static String ADVERTISEMENT_POSITION_TYPE_HUBBLE_BUBBLE = "06";// ad of live-->hubble-bubble
    //client type value
    public final static String CLIENT_TYPE_TYPE_UNKNOWN = "00";// 00:Unknown
    public final static String CLIENT_TYPE_TYPE_CAPACITY = "01";// 01:Set-top box
    public final static String CLIENT_TYPE_TYPE_PAD = "02";// 02:Pad
    /**
     * sendPost always sends this client type.
     */
    public final static String CLIENT_TYPE_TYPE_IPHONE = "03";// 03:Smart phone
}
