/*
 * Sets the layout that a subclass names and offers helpers for a shared title bar and back button.
 * onCreate asks getContentView for a layout id and applies it only when the id is nonzero.
 * setTitleBar and setBackable then look up tv_title and tv_back in that layout, so they must run
 * after the content view is set.
 */
package com.vallador.joycity.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.vallador.joycity.R;

/**
 * Activity基类：布局、标题栏、返回
 */
public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 子类通过getContentView给出布局，返回0时由子类自己设置
        if (getContentView() != 0) {
            setContentView(getContentView());
        }
    }

    protected int getContentView() {
        return 0;
    }

    /**
     * 设置标题栏文字
     */
    public void setTitleBar(String title) {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(title);
    }

    /**
     * 是否显示返回按钮，点击关闭当前页面
     */
    public void setBackable(boolean backable) {
        View tv_back = findViewById(R.id.tv_back);
        tv_back.setVisibility(backable ? View.VISIBLE : View.GONE);
        // The listener is set even when the button is hidden; a GONE view takes no clicks, so
        // finish only runs when backable is true.
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
