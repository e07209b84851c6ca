/*
 * Shows the full software agreement, read from the asset "Software_en.txt" into a text view.
 * MainActivity's agreement dialog opens this screen through start(), and the back button in the
 * header closes it.
 */
package com.taldatec.s23x;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taldatec.s23x.base.BaseActivity;
import com.taldatec.s23x.databinding.ActivityProtocolBinding;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * @类功能描述 软件协议
 *
 */
public class ProtocolActivity extends BaseActivity<ActivityProtocolBinding> {

    @Override
    public int getLayoutRes() {
        return R.layout.activity_protocol;
    }

    @Override
    public void onViewCreate(Bundle savedInstanceState) {
        initViews();
    }

    private void initViews() {
        binding.layoutHeader.setBackOnClick(v -> finish());
        binding.tvProtocolContent.setText(loadProtocol());
    }

    private String loadProtocol() {
        try {
            //读取文本文件
            InputStream in = getAssets().open("Software_en.txt");
            StringBuilder sb = new StringBuilder();
            InputStreamReader reader = new InputStreamReader(in);
            BufferedReader br = new BufferedReader(reader);
            String lineTxt;
            // Each line, including the last, is followed by "\n", so the text always ends with a
            // newline.
            while ((lineTxt = br.readLine()) != null) {
                sb.append(lineTxt).append("\n");
            }
            br.close();
            reader.close();
            in.close();
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If the asset cannot be read, an empty text is shown instead.
        return "";
    }

    public static void start(Context context) {
        // Only a Context is needed; outside an Activity the caller would need to add
        // FLAG_ACTIVITY_NEW_TASK.
        context.startActivity(new Intent(context, ProtocolActivity.class));
    }

}
