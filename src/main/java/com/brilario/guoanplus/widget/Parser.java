/*
 * Turns JSON response strings into lists of bean objects, one method per kind of record. News,
 * team, schedule and comment payloads are objects holding an array under a key, while top-ten and
 * recycle payloads are bare arrays. Each method catches JSONException, prints it, and returns the
 * items added before the failure, so bad input yields a partial or empty list instead of an
 * exception.
 */
package com.brilario.guoanplus.widget;

import com.brilario.guoanplus.bean.News;
import com.brilario.guoanplus.bean.NewsComment;
import com.brilario.guoanplus.bean.RecycleNews;
import com.brilario.guoanplus.bean.ScheduleBean;
import com.brilario.guoanplus.bean.TeamBean;
import com.brilario.guoanplus.bean.TopTen;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Parser {
	public List<News> getNewsList(String jsonString){
		List<News> list = new ArrayList<News>();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject object = jsonArray.getJSONObject(i);
				News news = new News();
				// opt returns null for a missing key, so those fields stay null, while getString
				// throws and ends the loop early. The casts need string values; a number there
				// raises ClassCastException, which the catch does not cover.
				news.setImage((String) object.opt("img"));
				news.setTitle((String) object.opt("title"));
				news.setComment((String) object.opt("comment"));
				// getString accepts a numeric id as well as a string and stores it as text.
				news.setNewsId(object.getString("id"));
				list.add(news);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	public List<TeamBean> getTeamList(String jsonString){
		List<TeamBean> list = new ArrayList<TeamBean>();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			JSONArray jsonArray = jsonObject.getJSONArray("team");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject object = jsonArray.getJSONObject(i);
				TeamBean team = new TeamBean();
				// Here the id is read with opt, so a missing id gives null instead of stopping the
				// parse.
				team.setTeamId((String) object.opt("id"));
				team.setTeamName((String) object.opt("teamname"));
				team.setTeamLogo((String) object.opt("teamlogo"));
				list.add(team);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	public List<ScheduleBean> getScheduleList(String jsonString){
		List<ScheduleBean> list = new ArrayList<ScheduleBean>();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			// Echoes the raw input to standard output before the array is read.
			System.out.println("-----------jsonString---------"+jsonString);
			JSONArray jsonArray = jsonObject.getJSONArray("schedule");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject object = jsonArray.getJSONObject(i);
				ScheduleBean schedule = new ScheduleBean();
				schedule.setTeamName((String) object.opt("teamname"));
				schedule.setTeamLogo((String) object.opt("teamlogo"));
				schedule.setAwayName((String) object.opt("awayname"));
				schedule.setAwayLogo((String) object.opt("awaylogo"));
				schedule.setScheduleName((String) object.opt("sname"));
				schedule.setScheduleDate((String) object.opt("sdate"));
				schedule.setScheduleTime((String) object.opt("stime"));
				schedule.setFlag((String) object.opt("team_statu"));
				// score is the only required field, so a record without it ends the loop and loses
				// that record and all later ones.
				schedule.setScore(object.getString("score"));
				list.add(schedule);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	public List<TopTen> getTopTenList(String jsonString){
		List<TopTen> list
		 = new ArrayList<TopTen>();
		try {
			// Every field is required, and sort is read as an int and stored as its decimal text,
			// so 3 becomes "3".
			JSONArray arr = new JSONArray(jsonString);
			for (int i = 0; i < arr.length(); i++) {
				JSONObject object = arr.getJSONObject(i);
				TopTen topTen = new TopTen();
				topTen.setImage(object.getString("img"));
				topTen.setName(object.getString("username"));
				topTen.setRange(object.getInt("sort")+"");
				list.add(topTen);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	public List<RecycleNews> getRecycList(String jsonString){
		List<RecycleNews> list = new ArrayList<RecycleNews>();
		try {
			JSONArray array =  new JSONArray(jsonString);
			for(int i = 0;i<array.length();i++){
				JSONObject object = array.getJSONObject(i);
				RecycleNews recycleNews = new RecycleNews();
				// aid and pic go into the bean's id and image, and all three fields are required.
				recycleNews.setId(object.getString("aid"));
				recycleNews.setTitle(object.getString("title"));
				recycleNews.setImage(object.getString("pic"));
				list.add(recycleNews);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return list;
	}
	
	public List<NewsComment> getNewsCommentList(String jsonString){
		List<NewsComment> list = new ArrayList<NewsComment>();
		try {
			JSONObject object = new JSONObject(jsonString);
			JSONArray array = object.getJSONArray("list");
			
			for(int i = 0;i<array.length();i++){
				JSONObject obj = array.getJSONObject(i);
				NewsComment newsComment = new NewsComment();
				// message and date are required, while username and img may be absent and then
				// stay null.
				newsComment.setContent(obj.getString("message"));
				newsComment.setDate(obj.getString("date"));
				newsComment.setUserName((String) obj.opt("username"));
				newsComment.setUserImage((String) obj.opt("img"));
				list.add(newsComment);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
