/*
 * Two-step guide screen for the map. On creation only the audio image is visible. Tapping it hides
 * it and shows the option image. Tapping the option image records guide version 2 in the app
 * preferences and closes the activity.
 */
package com.qualalia.jingqubao.view.map.jingqubao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.qualalia.jingqubao.MainApplication;
import com.qualalia.jingqubao.R;

public class GuidePage extends Activity {

    /**
     * Holds the activity itself so it can be passed to ButterKnife.inject.
     */
    private GuidePage context = this;

    @InjectView(R.id.img_map_guide_option)
    ImageView optionImageView;
    @InjectView(R.id.img_map_guide_audio)
    ImageView audioImageView;

    @OnClick(R.id.img_map_guide_audio)
    public void onClickAudioPage() {
        audioImageView.setVisibility(View.INVISIBLE);
        optionImageView.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.img_map_guide_option)
    public void onClickOptionPage() {
        // The guide version is saved before finish, so it is recorded even if nothing else runs
        // afterwards.
        setGuided();
        finish();
    }


    private void setGuided() {
        MainApplication.getPreferenceManager().setGuideVersion(2);
    }


    /**
     * The intent carries no extras, because the page reads no input.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, GuidePage.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_guide_map);
        // Injection must come before initView, which dereferences the injected image fields.
        ButterKnife.inject(context);
        initView();
    }

    private void initView() {
        audioImageView.setVisibility(View.VISIBLE);
        optionImageView.setVisibility(View.INVISIBLE);
    }


}
