/*
 * Read-only route; getPass_line returns the held list itself, not a copy.
 */
package com.qualalia.jingqubao.model.ui;

import java.util.List;

/**
 * 推荐路线: its name and the path ids it passes.
 */
public class RoadLine {
	private String name;
	private List<String> pass_line;

	public String getName() {
		return name;
	}

	public List<String> getPass_line() {
		return pass_line;
	}
}
