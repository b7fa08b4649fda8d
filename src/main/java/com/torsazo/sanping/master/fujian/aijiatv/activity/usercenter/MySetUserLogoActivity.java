/*
 * Lets the user pick one of three bundled avatars from a grid and uploads it. The chosen drawable
 * is decoded to a Bitmap, PNG-compressed, Base64-encoded into a JSON "photo" field and sent
 * through UserManager. The bitmap is kept in mPicked until the UploadPhoto reply arrives. On
 * success it becomes MineFragment's static logo and the screen closes; on failure the server's
 * errorMsg is shown and another pick can be made.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity.usercenter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import android.view.ViewGroup;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.dalsanex.dvt4.logic.portal.inter.OnPortalCallBackListener;
import com.dalsanex.dvt4.logic.portal.user.UserManager;
import com.torsazo.sanping.master.fujian.aijiatv.MyApplication;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.MineFragment;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;

/**
 * 设置头像界面：选择一个头像，上传到 Portal，成功后作为“我的”页面和个人信息页的头像
 **/
public class MySetUserLogoActivity extends Activity implements OnPortalCallBackListener {

    /**
     * Order matters, because the click listener indexes this array directly by grid position.
     */
    private static final Integer[] LOGOS = {R.drawable.avatar_1, R.drawable.avatar_2, R.drawable.avatar_3};

    private UserManager mUserManager;
    /**
     * Holds the last bitmap sent; a second pick before the reply overwrites it, so a success
     * applies whichever avatar was picked last.
     */
    private Bitmap mPicked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.addActivity(this);
        setContentView(R.layout.activity_set_user_logo);
        mUserManager = UserManager.getInstance();
        findViewById(R.id.iv_setlogo_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        GridView grid = (GridView) findViewById(R.id.gv_user_logo);
        // The layout id 0 is never used, because getView builds plain ImageViews itself.
        grid.setAdapter(new ArrayAdapter<Integer>(this, 0, LOGOS) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled cells are always ImageViews created here, so the cast holds.
                ImageView iv = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
                iv.setImageResource(getItem(position));
                return iv;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                upload(BitmapFactory.decodeResource(getResources(), LOGOS[position]));
            }
        });
    }

    private void upload(Bitmap bitmap) {
        mPicked = bitmap;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        JSONObject photo = new JSONObject();
        try {
            // NO_WRAP keeps the Base64 text free of line breaks, so it forms one unbroken JSON
            // string value.
            photo.put("photo", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
            // Registered once per upload; the listener is removed on the matching reply or in
            // onStop.
            mUserManager.addListener(this);
            mUserManager.uploadPhoto(photo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mUserManager.removeListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.removeActivity(this);
    }

    @Override
    public void onCallBack(Class<?> cls, int msgCode, Bundle data, String... keys) {
        // Replies for other requests leave the listener registered.
        if (!"UploadPhoto".equals(data.getString("dataType"))) {
            return;
        }
        mUserManager.removeListener(this);
        if (msgCode == CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS) {
            // Publishes the picked bitmap through MineFragment's static field before closing.
            MineFragment.logo = new BitmapDrawable(getResources(), mPicked);
            finish();
        } else {
            Toast.makeText(this, data.getString("errorMsg"), Toast.LENGTH_SHORT).show();
        }
    }
}
