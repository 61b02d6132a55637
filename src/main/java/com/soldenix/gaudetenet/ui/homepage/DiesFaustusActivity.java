/*
 * Opens the calendar popup layout and leaves its setup to DiesFaustusServices, which receives this
 * activity and the injected DiesFaustusElement; the back button closes it.
 */
package com.soldenix.gaudetenet.ui.homepage;

import android.os.Bundle;
import android.view.View;

import com.soldenix.gaudetenet.R;
import com.soldenix.gaudetenet.element.DiesFaustusElement;
import com.soldenix.gaudetenet.sevices.DiesFaustusServices;
import com.soldenix.gaudetenet.ui.BaseActivity;
import com.zenmerel.wkxannotationlib.view.annotation.ContentView;
import com.zenmerel.wkxannotationlib.view.annotation.Injection;
import com.zenmerel.wkxannotationlib.view.annotation.event.OnClick;

@ContentView(R.layout.popupwindow_calendar)
public class DiesFaustusActivity extends BaseActivity {

    @Injection
    DiesFaustusServices dServices;

    @Injection
    DiesFaustusElement dElement;


    @Override
    public void onPreOnCreate(Bundle savedInstanceState) {
        // Both fields come from @Injection; the element is passed in so the service works on the
        // same instance this activity holds.
        dServices.initDiesFaustusServices(DiesFaustusActivity.this , dElement);
    }

    @Override
    public void releaseMemory() {

    }

    @OnClick({R.id.my_back})
    public void strt(View view) {
        switch (view.getId()) {
            case R.id.my_back:
                finish();
                break;
        }
    }
}
