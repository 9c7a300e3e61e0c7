/*
 * Has no fields besides serialVersionUID, so it carries no data.
 */
package com.qualalia.jingqubao.model.ui;

import java.io.Serializable;

/**
 * The record's _id object as the server sends it; nothing reads its members.
 */
public class _Id implements Serializable {
	private static final long serialVersionUID = 1L;
}
