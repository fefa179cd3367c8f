/*
 * Holds a team's id, name and logo; it has only setters, so values are stored here but cannot be
 * read back through this class.
 */
package com.brilario.guoanplus.bean;

/**
 * 数据：一支球队
 */
public class TeamBean {
	private String teamId;
	private String teamName;
	private String teamLogo;

	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	public void setTeamLogo(String teamLogo) {
		this.teamLogo = teamLogo;
	}
}
