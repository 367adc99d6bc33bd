package com.android.SYEvlaTix.Extend.Dynamic.LocalBean;

public enum NoticeType {
    // 默认的类型
    DefaultType(0),
    // 系统消息
    SYSTEMMESSAGE(1),
    // 圈动态
    MEDIAMESSAGE(2),
    // 私聊
    PERSONALMESSAGE(3),
    // 群聊
    ORGMESSAGE(4),
    // 本地企聊
    LOCALMESSAGE(5),
    // 订单中的客户提醒
    ORDERMESSAGE(6),
    // 订单中的跟进提醒
    ORDERMESSAGE2(7),
    //工作管理
    WORKMANAGER(8),
    //工作流
    WORKFLOW(9),
    //工作汇报
    WORKREPORT(10),
    //服务
    SCENERY(11),
    REDPACKET(12)
    ;


    private final int val;

    NoticeType(int val) {
        this.val = val;
    }

    /**
     * Returns the explicit code, not ordinal(), so reordering constants leaves each code
     * unchanged.
     */
    public int getValue() {
        return val;
    }
}
