/*
 * Holds one system notice as a LitePal record that can also be serialized. It carries a title, a
 * body, button text, a jump target and read/deleted flags. Every member is a plain accessor.
 */
package com.qualalia.jingqubao.model.ui;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 系统消息
 */
public class SystemMessage extends DataSupport implements Serializable{

	private int id;
	private String title;//标题
	private String body;//内容
	private String atext;//按钮文字
	/**
	 * Int code; SystemMessageType defines 1 for an external link, 2 for a scenic area and 3 for
	 * feedback. Nothing in this class checks the range.
	 */
	private int type; //跳转类型
	private String alink;//景区或页面
	private String urls;//路径
	private int creator;//系统
	/**
	 * Raw send time as a long; the readable form lives separately in strctime.
	 */
	private long ctime;//发送时间
	private boolean hasread;//是否已读
	private boolean hasdelete;//是否删除
	
	/**
	 * Protected and set only through setStrctime. Nothing here derives it from ctime, so it stays
	 * null unless a caller formats and sets it.
	 */
	protected String strctime;//格式化以后的字符串

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getAtext() {
        return atext;
    }

    public void setAtext(String text) {
        this.atext = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAlink() {
        return alink;
    }

    public void setAlink(String link) {
        this.alink = link;
    }

    public String getUrls() {
        return urls;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }

    public int getCreator() {
        return creator;
    }

    public void setCreator(int user) {
        this.creator = user;
    }

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long time) {
        this.ctime = time;
    }

    public String getStrctime() {
        return strctime;
    }

    public void setStrctime(String strTime) {
        this.strctime = strTime;
    }

    /**
     * Returns the same field as isHasread below; the two getters are interchangeable.
     */
    public boolean getHasread() {
        return hasread;
    }

    public void setHasread(boolean isread) {
        this.hasread = isread;
    }

    /**
     * Same value as isHasdelete.
     */
    public boolean getHasdelete() {
        return hasdelete;
    }

    public void setHasdelete(boolean isdelete) {
        this.hasdelete = isdelete;
    }

	public boolean isHasdelete() {
		return hasdelete;
	}

	public boolean isHasread() {
		return hasread;
	}
    
    
}
