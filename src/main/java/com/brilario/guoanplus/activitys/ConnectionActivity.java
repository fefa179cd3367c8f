/*
 * Scans for Sharkey BLE devices, lists them, and pairs with the one the user taps. A search click
 * clears the list and starts scanBle. One background thread waits 5 s when the scan status is 1
 * and then replaces the list field with ScanRes.getSharkeyDevices(). Another waits 5 s and posts
 * message 1 so the handler shows the list. Tapping an entry runs handShake on a worker thread
 * whose result code becomes a handler message, so UI work happens on the main thread. On success
 * the device is kept in AppCtx and the "device" preferences, battery and card data are read, and
 * MainActivity starts.
 */
package com.brilario.guoanplus.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.sdktest.guoan.IPairRes;
import com.example.sdktest.guoan.IScanRes;
import com.example.sdktest.guoan.PairRes;
import com.example.sdktest.guoan.ScanRes;
import com.brilario.guoanplus.R;
import com.brilario.guoanplus.adapter.Adapter_Connection;
import com.brilario.guoanplus.bean.AppCtx;
import com.brilario.guoanplus.widget.MyPopupWindow;
import com.brilario.guoanplus.widget.MyProgressBar;
import com.garbebex.sharkeysdk.api.CardAppInfo;
import com.garbebex.sharkeysdk.api.CardAppRecord;
import com.garbebex.sharkeysdk.api.PedoInfo;
import com.garbebex.sharkeysdk.api.SharkeyApiImplement;
import com.garbebex.sharkeysdk.api.UserSportInfo;
import com.garbebex.sharkeysdk.blecomm.SharkeyDevice;
import com.garbebex.sharkeysdk.blecomm.UserInfo;
import com.garbebex.sharkeysdk.packer.ShakeData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 搜索设备页面
 *
 */
public class ConnectionActivity extends BaseActivity {

    private Button scan, paired;
    private ListView listView;
    private LinearLayout layout_progress;
    private TextView tv_clickToSearch;
    private Adapter_Connection adapter;
    private ScanRes scanRes;
    private SharkeyDevice device;
    private UserInfo userinfo;
    private MyPopupWindow myPopupWindow;
    private MyProgressBar loading;
    private PairRes pairRes;

    /**
     * volatile because the scan thread reassigns this field while the main thread reads it for the
     * adapter and for the tapped position.
     */
    private volatile ArrayList<SharkeyDevice> list = new ArrayList<SharkeyDevice>();
    private SharkeyApiImplement sharkeyApi;
    int calcK;
    /**
     * Position of the tapped entry, kept so message 3 can pick the same device from list once
     * pairing succeeds.
     */
    int clickId;
    int Balance;
    float distance;
    List<PedoInfo> pedoInfolist = new ArrayList<PedoInfo>();
    List<CardAppRecord> CardAppRecordlist = new ArrayList<CardAppRecord>();
    HashSet<SharkeyDevice> set = new HashSet<SharkeyDevice>();
    PedoInfo Info = new PedoInfo();
    UserSportInfo sportInfo = new UserSportInfo();
    CardAppInfo mCardAppInfo = new CardAppInfo();
    CardAppRecord mCardAppRecord = new CardAppRecord();
    HashMap<Object, String> map = new HashMap<Object, String>();

    SharedPreferences.Editor editor;

    IScanRes iScanRes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connection);

        // Editor for the "device" preferences; it is written only in the pairing-success branch of
        // the handler.
        editor = getSharedPreferences("device", Context.MODE_PRIVATE).edit();

        myPopupWindow = new MyPopupWindow(ConnectionActivity.this);
        loading = new MyProgressBar(ConnectionActivity.this);

        layout_progress = (LinearLayout) findViewById(R.id.layout_searching);

        tv_clickToSearch = (TextView) findViewById(R.id.clickToSearch);

        listView = (ListView) findViewById(R.id.listView_connection);

        // init() is called here, before any click can trigger a scan or a handshake through this
        // instance.
        sharkeyApi = SharkeyApiImplement.getIns(ConnectionActivity.this);
        sharkeyApi.init();

        scanRes = new ScanRes();
        device = new SharkeyDevice();
        pairRes = new PairRes();

        // 点击列表触发
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                clickId = position;
                new MyProgressBar(ConnectionActivity.this).showLoading();
                // handShake runs off the main thread; its callback only posts messages and leaves
                // all view work to handler.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        sharkeyApi.handShake(list.get(position), AppCtx.userInfo, new IPairRes() {
                            @Override
                            public void getpairRes(int res, ShakeData shakeData) {
                                System.out.println("-------res----------||||   " + res);
                                // Maps SDK result codes to handler codes: 0 to 4 (reported as
                                // timeout, page closes), 1 to 3 (paired), 2 to 2 (shows the
                                // confirm image), -1 to -1 (bound to another user) and 3 to 5
                                // (timeout, page stays). Any other code posts nothing.
                                switch (res) {
                                    case 0:
                                        System.out.println("配对失败");
                                        Message m = handler.obtainMessage();
                                        m.what = 4;
                                        handler.sendMessage(m);
                                        break;
                                    case 1:
                                        System.out.println("配对成功");
                                        Message message = handler.obtainMessage();
                                        message.what = 3;
                                        handler.sendMessage(message);
                                        break;
                                    case 2:
                                        System.out.println("配对握手信息成功");
                                        Message msg = handler.obtainMessage();
                                        msg.what = 2;
                                        handler.sendMessage(msg);
                                        break;
                                    case -1:
                                        System.out.println("已被其他用户绑定");
                                        Message boundMsg = handler.obtainMessage();
                                        boundMsg.what = -1;
                                        handler.sendMessage(boundMsg);
                                        break;
                                    case 3:
                                        Message timeoutMsg = handler.obtainMessage();
                                        timeoutMsg.what = 5;
                                        handler.sendMessage(timeoutMsg);
                                }
                            }
                        });
                    }
                }).start();
            }
        });
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * for messages sent from the scan and handshake threads.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A new adapter is built from whatever list holds when this message arrives.
                    adapter = new Adapter_Connection(ConnectionActivity.this, list);
                    listView.setAdapter(adapter); // 将listView与adapter链接

                    layout_progress.setVisibility(View.GONE); // 隐藏进度条
                    tv_clickToSearch.setVisibility(View.VISIBLE); // 显示搜索
                    break;
                case 2: // 配对信息成功
                    myPopupWindow.showImageDialog();
                    break;
                case 3: // 配对成功
                    myPopupWindow.closeDialog();
                    // Marks the app as connected and keeps the chosen device. The saved type is
                    // fixed at "Sharkey-B1" and num is stored empty.
                    AppCtx.isConnection = true;
                    AppCtx.device = list.get(clickId);
                    editor.putString("mac", AppCtx.device.getMac());
                    editor.putString("name", AppCtx.device.getName());
                    editor.putString("type", "Sharkey-B1");
                    editor.putString("num", "");
                    editor.putString("phone", AppCtx.userPhone);
                    editor.commit();

                    // Battery and card details are read through the SDK right after pairing,
                    // before MainActivity starts.
                    AppCtx.battery = sharkeyApi.CheckBattery() + "";
                    AppCtx.cardAppInfo = sharkeyApi.getCardAppInfo();
                    AppCtx.moneyFlag = AppCtx.cardAppInfo.getFlag();
                    // The balance is in hundredths: 1234 becomes 12.34f and is stored as the
                    // string "12.34".
                    AppCtx.money = (float) AppCtx.cardAppInfo.getBalance() / 100 + "";

                    Intent intent = new Intent(ConnectionActivity.this, MainActivity.class);
                    new MyProgressBar(ConnectionActivity.this).closeLoading();
                    startActivity(intent);
                    ConnectionActivity.this.finish();
                    break;
                // Result 0 from handShake is shown as a timeout and closes the page, whereas case
                // 5 keeps the page open for another try.
                case 4:
                    Toast.makeText(ConnectionActivity.this, "连接超时", Toast.LENGTH_LONG).show();
                    new MyProgressBar(ConnectionActivity.this).closeLoading();
                    finish();
                    break;
                case 5:
                    Toast.makeText(ConnectionActivity.this, "连接超时", Toast.LENGTH_LONG).show();
                    new MyProgressBar(ConnectionActivity.this).closeLoading();
                    break;
                case -1:
                    Toast.makeText(ConnectionActivity.this, "该设备已被其他用户绑定", Toast.LENGTH_LONG).show();
                    new MyProgressBar(ConnectionActivity.this).closeLoading();

                    break;
            }
        }
    };

    public void clickButton(View view) {
        switch (view.getId()) {
            case R.id.clickToSearch:
                // Old results are cleared, and the progress layout replaces the search link until
                // message 1 restores it.
                list.clear();
                layout_progress.setVisibility(View.VISIBLE);
                tv_clickToSearch.setVisibility(View.GONE);
                scanDevice();
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            // A fixed 5 s scanning window before message 1 asks the handler to
                            // show the list.
                            Thread.sleep(5000);
                            Message msg = handler.obtainMessage();
                            msg.what = 1;
                            handler.sendMessage(msg);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                break;

            case R.id.back_connection:
                finish();
                break;
        }
    }

    public void scanDevice() {
        sharkeyApi.scanBle(new IScanRes() {

            @Override
            public void onScan(SharkeyDevice device, int status) {
                // Each device found is passed on to scanRes, whose status and collected devices
                // the thread below reads.
                scanRes.onScan(device, status);
            }
        });

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Waits 5 s only when the scan status is 1; otherwise the list is replaced
                // straight away.
                if (scanRes.getstatus() == 1) {
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Reassigns the field with the devices gathered by ScanRes instead of adding to
                // the current list.
                list = ScanRes.getSharkeyDevices();
            }
        }).start();
    }

    @Override
    protected void onStop() {
        // Empties the device list whenever the page leaves the screen, so positions from an
        // earlier scan are not reused after returning.
        list.clear();
        super.onStop();
    }
}
