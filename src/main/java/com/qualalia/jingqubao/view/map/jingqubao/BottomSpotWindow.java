/*
 * Popup window that shows one spot's name and photo at the bottom of the screen and plays an audio
 * file from a path. The constructor inflates the layout and starts playback synchronously when a
 * path is given. It wires the seek bar to the player, and when sid is non-empty it loads the Spot,
 * fills the views and sizes the window. Handler message 1 keeps the seek bar in step with the
 * player. stopPlay cancels that tick and releases the player, and it is reached from the cancel
 * button and from the tick's end-of-track branch. The play button pauses the player, or resumes it
 * and restarts the ticks.
 */
package com.qualalia.jingqubao.view.map.jingqubao;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.model.ui.Spot;
import com.qualalia.jingqubao.util.ImageLoaderUtil;
import com.qualalia.jingqubao.util.ImageUrlUtil;
import com.qualalia.jingqubao.util.StringUtil;
import com.qualalia.jingqubao.view.widget.shapeimage.PorterShapeImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;

public class BottomSpotWindow extends PopupWindow {
    private View conentView;
    TextView nameTextView;
    PorterShapeImageView imageView;
    ImageView playImageView;
    ImageView imgCancel;
    SeekBar bar;
    ProgressBar playBar;
    Spot spot;
    String path;
    /**
     * Created for every window. When path is empty it never gets a data source, and the play
     * button then does nothing. stopPlay releases it when the window closes.
     */
    MediaPlayer mp=new MediaPlayer();

    /**
     * sid selects the Spot whose name and photo are shown. path is the audio source, and an empty
     * value means the window opens without playback.
     */
    public BottomSpotWindow(final Activity context, String sid,String path) {
        super();
        this.path=path;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.view_spot_window, null);
        nameTextView = (TextView) conentView.findViewById(R.id.tv_map_spot_name);
        imageView = (PorterShapeImageView) conentView.findViewById(R.id.img_map_spot);
        playImageView = (ImageView) conentView.findViewById(R.id.img_map_spot_play);
        imgCancel = (ImageView) conentView.findViewById(R.id.img_map_spot_cancel);
        bar = (SeekBar) conentView.findViewById(R.id.img_map_spot_seek);
        // The cancel button dismisses the window first and then stops playback, so the player is
        // released each time it is closed this way.
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomSpotWindow.this.dismiss();
                stopPlay();
            }
        });

        // Playback starts inside the constructor, and prepare() blocks until the source is ready.
        // An IOException is printed and the path dropped, so the window still opens without audio
        // and the play button does nothing.
        if (!StringUtil.isEmpty(path)){
            try {
                mp.setDataSource(path);
                mp.prepare();
                mp.start();
                // The bar's max is the duration in milliseconds, so a bar position can be passed
                // straight to seekTo. For example, a 90 second clip gives max 90000.
                bar.setMax(mp.getDuration());
                bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // setProgress calls from the tick also fire this callback. Without the
                        // fromUser check, every tick would seek to the current position.
                        if (fromUser){
                            mp.seekTo(progress);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
                // The first tick is scheduled only when start actually left the player running.
                if (mp.isPlaying()){
                    handler.sendEmptyMessageDelayed(1,1000);
                    playImageView.setImageResource(R.drawable.icon_pause_detail);
                }else {
                    playImageView.setImageResource(R.drawable.icon_play_detail);
                }
            } catch (IOException e) {
                e.printStackTrace();
                this.path = null;
            }
        }

        // The content view and size are set only when sid is given. setData also installs the play
        // button listener, so without a sid the button has no click handler.
        if (!StringUtil.isEmpty(sid)){
            spot = Spot.findSpot(sid);
            setData(spot);
            int h = context.getWindowManager().getDefaultDisplay().getHeight();
            // The sizes are in pixels and use integer division. A 1080 by 1920 display gives a
            // width of 1080 / 3 * 2 = 720 and a height of 1920 / 6 = 320.
            int w = context.getWindowManager().getDefaultDisplay().getWidth();

            // 设置弹出窗体的View
            this.setContentView(conentView);
            // 设置弹出窗体的宽
            this.setWidth(w / 3 * 2);
            // 设置弹出窗体的高
            this.setHeight(h / 6 );
            // 刷新状态
            this.update();
        }

    }

    /**
     * Pending ticks are removed before the player is released, so a queued tick cannot run against
     * it. Because mp is set to null, a second call is a no-op.
     */
    public void stopPlay(){
        handler.removeMessages(1);
        if (mp!=null){
            if (mp.isPlaying()){
               mp.stop();
                playImageView.setImageResource(R.drawable.icon_play_detail);
            }
            mp.release();
            mp = null;
        }
    }

    /**
     * Message 1 is the progress tick. It reschedules itself every second until the position is
     * within one second of the end, then stops the player and dismisses the window.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    bar.setProgress(mp.getCurrentPosition());
                    // Example: with a duration of 60000 and a position of 59200, 59200 + 1000 =
                    // 60200 >= 60000, so playback stops. The break then skips the reschedule.
                    if ((mp.getCurrentPosition() + 1000) >= mp.getDuration()) {
                        stopPlay();
                        BottomSpotWindow.this.dismiss();
                        break;
                    }
                    handler.sendEmptyMessageDelayed(1, 1000);
                    break;
            }
        }
    };

    private void setData(Spot spot){
        nameTextView.setText(spot.getScenic_spot_name());
        ImageLoader.getInstance().displayImage(ImageUrlUtil.getMapSpot(spot.getPhoto()),imageView,ImageLoaderUtil.mapSpotOptions);
        playImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button toggles the player. Pausing swaps the icon to play, and resuming
                // swaps it to pause and schedules a new tick.
                if (mp.isPlaying()){
                    playImageView.setImageResource(R.drawable.icon_play_detail);
                    mp.pause();
                }else {
                    // The player is resumed only when a path is still set. The path is nulled
                    // after a failed prepare, so in that case the button does nothing.
                    if (!StringUtil.isEmpty(path)){
                        playImageView.setImageResource(R.drawable.icon_pause_detail);
                        mp.start();
                        handler.sendEmptyMessageDelayed(1, 1000);
                    }
                }
            }
        });
    }

    /**
     * Repeated calls toggle the window between shown and dismissed. The position array is
     * zero-filled, so the window sits flush at the bottom centre of the parent's window.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            int position[] = new int[2];
            parent.getWidth();
            parent.getHeight();
            this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, position[0], position[1]);
        } else {
            this.dismiss();
        }
    }

}
