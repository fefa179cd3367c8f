/*
 * Draws a seven-day step chart from the watch's pedometer data. onCreate builds day-of-month
 * labels for the seven days ending today and sums run and walk counts from getPedo(7) into nums.
 * It finds the busiest day, then sizes the Y axis and origin from that maximum and the screen size
 * before handing nums and dates to ChartUtils. When the watch is not connected every count and the
 * maximum stay zero.
 */
package com.brilario.guoanplus.activitys;

import android.os.Bundle;
import android.view.View;

import com.brilario.guoanplus.R;
import com.brilario.guoanplus.bean.AppCtx;
import com.brilario.guoanplus.widget.ChartUtils;
import com.brilario.guoanplus.widget.XYPoint;
import com.garbebex.sharkeysdk.api.PedoInfo;
import com.garbebex.sharkeysdk.api.SharkeyApiImplement;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class SportDetailActivity extends BaseActivity {
	private ChartUtils chartUtils;
	private int screenHeight;
	private int screenWidth;
	private SharkeyApiImplement sharkeyApi;

	private Calendar calendar = Calendar.getInstance();
	private String[] dates = new String[7];
	private String[] dateY = new String[15];
	private int[] nums = new int[7];
	private int[] getMaxNum = new int[7];
	private int maxNum;
	private XYPoint xyPoint = new XYPoint();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sportdetail);
		chartUtils = (ChartUtils) findViewById(R.id.myView);
		// 得到屏幕高度---
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		// 得到屏幕宽度
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();

		// 放入最近7天的号数日期
		for (int i = 6; i >= 0; i--) {
			// Filling from index 6 downward while stepping back a day puts today last; e.g. on the
			// 10th the labels read 04 to 10.
			dates[i] = new SimpleDateFormat("dd").format(calendar.getTime());
			calendar.add(Calendar.DAY_OF_WEEK, -1);
		}

		// 判断手表是否连接
		if (AppCtx.isConnection) {
			sharkeyApi = SharkeyApiImplement.getIns(this);
			List<PedoInfo> list = sharkeyApi.getPedo(7);
			for (int i = 0; i < list.size(); i++) {
				PedoInfo pedoInfo = list.get(i);
				int sportNum = pedoInfo.getRunNumData() + pedoInfo.getWalkNumData();
				// Stored in reverse order: with seven items, list item 0 lands in slot 6 and item
				// 6 in slot 0.
				nums[list.size() - i - 1] = sportNum;
				getMaxNum[i] = sportNum;
			}
			// getMaxNum is a separate array kept only to find the maximum; sorting it ascending
			// puts the largest value last.
			Arrays.sort(getMaxNum);
			maxNum = getMaxNum[getMaxNum.length - 1];
		}

		// 测试
		chartUtils.setAxis(9, 12);
		xyPoint.setMaxAxisValueX(9);
		// The Y axis top sits a third above the busiest day, e.g. a maximum of 9000 gives 12000 in
		// integer math.
		xyPoint.setMaxAxisValueY(maxNum * 4 / 3);
		// E.g. on a 1080 by 1920 screen the origin sits at x 135 and y 1440.
		xyPoint.setOriginX(screenWidth / 8);
		xyPoint.setOriginY(screenHeight * 3 / 4);
		int[] i = { 13000, 15000, 10400, 11300, 10000, 11000, 1800 };
		chartUtils.setColumnInfo(xyPoint, nums, dates);
	}

	public void clickButton(View v) {
		switch (v.getId()) {
		case R.id.back_sportDetail:
			finish();
			break;
		default:
			break;
		}
	}
}
