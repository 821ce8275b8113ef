/*
 * Request and result holder for one page of push messages: the presenter sets messageType and
 * lastId and reads messages back after a successful call.
 */
package com.ixreren.arena.ui.message;

import com.ixreren.arena.data.model.PushMessage;
import com.ixreren.framework.base.IxrerenPageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 分页bean
 */
public class MessagePageBean extends IxrerenPageBean {

    /**
     * These three values select the message category, and the fragment switches on them for its
     * empty and error texts.
     */
    public static final int TYPE_SYSTEM = 1;
    public static final int TYPE_INTERACTION = 2;
    public static final int TYPE_COMMENT = 3;

    /**
     * 0 requests the first page; any other value is the id of the last message already shown.
     */
    public int lastId;

    public int messageType = TYPE_SYSTEM;

    public String firstText;
    public String secondText;
    public String thirdText;

    /**
     * Starts as an empty list rather than null, so reading it never meets null unless the list is
     * replaced.
     */
    public List<PushMessage> messages = new ArrayList<>();

    public int firstNumber;
    public int secondNumber;
    public int thirdNumber;
    public int fourthNumber;
    public String fourthText;
    public String fifthText;
    public boolean flag;
}
