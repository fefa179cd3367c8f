/*
 * Plain holder for one match: a name and a logo for each of the two sides, the competition name,
 * date and time, plus flag and score. All are kept as strings exactly as set. Nothing is checked
 * or converted, so whatever format the data source uses passes through unchanged, and getters
 * return null for fields never set.
 */
package com.brilario.guoanplus.bean;

/**
 * 数据：一场比赛
 */
public class ScheduleBean {
	/**
	 * teamName and teamLogo describe one side, awayName and awayLogo the other.
	 */
	private String teamName;
	private String teamLogo;
	private String awayName;
	private String awayLogo;
	private String scheduleName;
	private String scheduleDate;
	private String scheduleTime;
	private String flag;
	private String score;

	public String getTeamName() {
		return teamName;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	public String getTeamLogo() {
		return teamLogo;
	}

	public void setTeamLogo(String teamLogo) {
		this.teamLogo = teamLogo;
	}

	public String getAwayName() {
		return awayName;
	}

	public void setAwayName(String awayName) {
		this.awayName = awayName;
	}

	public String getAwayLogo() {
		return awayLogo;
	}

	public void setAwayLogo(String awayLogo) {
		this.awayLogo = awayLogo;
	}

	public String getScheduleName() {
		return scheduleName;
	}

	public void setScheduleName(String scheduleName) {
		this.scheduleName = scheduleName;
	}

	public String getScheduleDate() {
		return scheduleDate;
	}

	public void setScheduleDate(String scheduleDate) {
		this.scheduleDate = scheduleDate;
	}

	public String getScheduleTime() {
		return scheduleTime;
	}

	public void setScheduleTime(String scheduleTime) {
		this.scheduleTime = scheduleTime;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}
}
