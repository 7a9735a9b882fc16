/*
 * Hold-to-record button: ACTION_DOWN starts a MediaRecorder writing AMR-NB audio to the save path,
 * swaps the label and shows a VoiceDialog; ACTION_UP inside the bounds stops, keeps the file and
 * reports it with the elapsed milliseconds, while UP outside or ACTION_CANCEL discards it. Without
 * a save path it behaves as a plain button.
 */
package com.rallavik.waimai.widget;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.rallavik.waimai.R;
import com.rallavik.waimai.dialog.VoiceDialog;

import java.io.File;

/**
 * 按住录音的按钮：按下开始录到 setSavePath 给出的文件，录音时显示 VoiceDialog（波纹和计时），松开结束并回调
 * 文件路径和录音时长（毫秒），手指移出按钮或手势被取消则放弃这段录音。
 */
public class RecordButton extends AppCompatButton {
    private String mSavePath;
    private OnFinishedRecordListener finishedListener;
    private MediaRecorder recorder;
    private long startTime;
    private CharSequence normalText;
    private VoiceDialog voiceDialog;

    public RecordButton(Context context) {
        super(context);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSavePath(String path) {
        mSavePath = path;
    }

    public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
        finishedListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mSavePath == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecording();
                break;
            case MotionEvent.ACTION_UP:
                // Event coordinates are relative to the button, so the finger counts as inside
                // when both lie between 0 and its width and height.
                boolean inside = event.getX() >= 0 && event.getX() <= getWidth()
                        && event.getY() >= 0 && event.getY() <= getHeight();
                finishRecording(inside);
                break;
            case MotionEvent.ACTION_CANCEL:
                finishRecording(false);
                break;
        }
        // Returning true for the down event makes the button receive the rest of the gesture,
        // including the UP or CANCEL.
        return true;
    }

    private void startRecording() {
        try {
            // MediaRecorder needs this order: source, format, encoder, output file, prepare,
            // start.
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(mSavePath);
            recorder.prepare();
            recorder.start();
            // The start time is taken only after start succeeds.
            startTime = SystemClock.elapsedRealtime();
            normalText = getText();
            setText("松开 结束");
            voiceDialog = new VoiceDialog(getContext(), R.style.DialogTheme);
            voiceDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure recorder goes back to null, so the matching UP or CANCEL returns early
            // from finishRecording.
            release();
        }
    }

    /**
     * @param keep true 保存并回调，false 放弃并删除文件
     */
    private void finishRecording(boolean keep) {
        if (recorder == null) {
            return;
        }
        // Duration is taken before stop so the stopping time is not counted.
        long time = SystemClock.elapsedRealtime() - startTime;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // 时间太短时 stop 会失败，文件不可用
            keep = false;
        }
        // The recorder is released before the listener runs, after stop has finished writing the
        // file.
        release();
        setText(normalText);
        voiceDialog.dismiss();
        if (keep && finishedListener != null) {
            finishedListener.onFinishedRecord(mSavePath, time);
        } else if (!keep) {
            new File(mSavePath).delete();
        }
    }

    private void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    public interface OnFinishedRecordListener {
        void onFinishedRecord(String audioPath, long time);
    }
}
