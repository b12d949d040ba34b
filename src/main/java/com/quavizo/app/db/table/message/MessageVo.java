package com.quavizo.app.db.table.message;

/** One message of the user's message list (an interaction turned into a message row). */
public class MessageVo {
    private int uid;
    /** 2: an interaction (like or reply). */
    private int message_type;
    private String message_title;
    private String message_content;
    /** In seconds. */
    private long message_time;
    private long create_time;
    private int message_is_read;
    /** The review and question the message is about, and what happened (1..4). */
    private int comment_id;
    private int question_id;
    private int action_type;
    /** 1: the row may open the original post. */
    private int is_go_the_original;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getMessage_type() {
        return message_type;
    }

    public void setMessage_type(int message_type) {
        this.message_type = message_type;
    }

    public String getMessage_title() {
        return message_title;
    }

    public void setMessage_title(String message_title) {
        this.message_title = message_title;
    }

    public String getMessage_content() {
        return message_content;
    }

    public void setMessage_content(String message_content) {
        this.message_content = message_content;
    }

    public long getMessage_time() {
        return message_time;
    }

    public void setMessage_time(long message_time) {
        this.message_time = message_time;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public int getMessage_is_read() {
        return message_is_read;
    }

    public void setMessage_is_read(int message_is_read) {
        this.message_is_read = message_is_read;
    }

    public int getComment_id() {
        return comment_id;
    }

    public void setComment_id(int comment_id) {
        this.comment_id = comment_id;
    }

    public int getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(int question_id) {
        this.question_id = question_id;
    }

    public int getAction_type() {
        return action_type;
    }

    public void setAction_type(int action_type) {
        this.action_type = action_type;
    }

    public int getIs_go_the_original() {
        return is_go_the_original;
    }

    public void setIs_go_the_original(int is_go_the_original) {
        this.is_go_the_original = is_go_the_original;
    }
}
