/*
 * A reusable Android dialog built from one layout: a title, a message, an optional phone-number
 * row with a copy button, a horizontal row of left, center and right buttons, and a vertical list
 * of four buttons. Callers show the dialog first, which runs onCreate and looks up every view,
 * then call the setters to fill text, reveal sections and attach one callback per button. Each
 * button setter stores its listener and makes that button visible in the same call. A single
 * onClick routes every tap by view id to the stored listener and then dismisses; the copy button
 * instead puts the phone text on the clipboard and leaves the dialog open.
 */
package com.alritix.cdocprovider.view;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alritix.cdocprovider.R;

public class MyAlertDialog extends Dialog implements View.OnClickListener {
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvPhone;
    Button leftBtn;
    Button rightBtn;
    private TextView centerBtn;
    private TextView vecFirstBtn;
    private TextView vecSecBtn;
    private TextView vecThrBtn;
    private TextView vecFourthBtn;
    private View vecFirstLine;
    private View vecSecLine;
    private View vecThrLine;
    private LeftClickListener leftClickListener;
    private RightClickListener rightClickListener;
    private CenterClickListener centerClickListener;
    private FirstClickListener firstClickListener;
    private SecClickListener secClickListener;
    private ThirdClickListener thirdClickListener;
    private FourthClickListener fourthClickListener;
    private LinearLayout horBtnLL;
    private LinearLayout vecBtnLL;
    private RelativeLayout phoneLinearLayout;
    private ImageButton copyImgBtn;
    /**
     * Kept for the clipboard service lookup and the toast in onClick.
     */
    private Context context;

    public MyAlertDialog(Context context) {
        super(context);
        this.context = context;
    }

    public MyAlertDialog(Context context, int style) {
        super(context, style);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_view);
        // A transparent window background means only the layout's own background is drawn, not the
        // default dialog frame behind it.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Must follow setContentView, because findViewById searches the content just set; every
        // setter below uses these fields, so none may be called before the dialog has been
        // created.
        initView();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvPhone = findViewById(R.id.tv_phone_num);
        leftBtn = findViewById(R.id.tv_left);
        rightBtn = findViewById(R.id.tv_right);
        centerBtn = findViewById(R.id.tv_center);
        vecFirstBtn = findViewById(R.id.vec_first_btn);
        vecSecBtn = findViewById(R.id.vec_sec_btn);
        vecThrBtn = findViewById(R.id.vec_thr_btn);
        vecFourthBtn = findViewById(R.id.vec_fourth_btn);
        vecFirstLine = findViewById(R.id.vec_first_line);
        vecSecLine = findViewById(R.id.vec_sec_line);
        vecThrLine = findViewById(R.id.vec_thr_line);
        horBtnLL = findViewById(R.id.hor_btn_ll);
        vecBtnLL = findViewById(R.id.vec_btn_ll);
        phoneLinearLayout = findViewById(R.id.phoneLinearLayout);
        copyImgBtn = findViewById(R.id.copy_img_btn);

        // All eight clickable views share this dialog as their listener, and onClick tells them
        // apart by view id.
        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        centerBtn.setOnClickListener(this);
        vecFirstBtn.setOnClickListener(this);
        vecSecBtn.setOnClickListener(this);
        vecThrBtn.setOnClickListener(this);
        vecFourthBtn.setOnClickListener(this);
        copyImgBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                // The listener runs before dismiss, so it still sees the dialog showing.
                leftClickListener.onLeftClick(v);
                dismiss();
                break;
            case R.id.tv_right:
                rightClickListener.onRightClick(v);
                dismiss();
                break;
            case R.id.tv_center:
                centerClickListener.onCenterClick(v);
                dismiss();
                break;
            case R.id.vec_first_btn:
                firstClickListener.onFirstClick(v);
                dismiss();
                break;
            case R.id.vec_sec_btn:
                secClickListener.onSecClick(v);
                dismiss();
                break;
            case R.id.vec_thr_btn:
                thirdClickListener.onThirdClick(v);
                dismiss();
                break;
            case R.id.vec_fourth_btn:
                fourthClickListener.onFourthClick(v);
                dismiss();
                break;
            case R.id.copy_img_btn:
                // This branch has no dismiss, so the user can copy the number and still pick an
                // action.
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies whatever the phone view shows at the moment of the tap, under the label
                // "cdoc".
                ClipData clip = ClipData.newPlainText("cdoc", tvPhone.getText());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context, "Phone number copied to clipboard", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    public void setDialogTitle(String title) {
        this.tvTitle.setText(title);
        // Only the title is made visible here; setDialogContent changes text but never visibility.
        this.tvTitle.setVisibility(View.VISIBLE);
    }

    public void setDialogContent(String content) {
        this.tvContent.setText(content);
    }

    public void setDialogPhone(String phoneNum) {
        // Sets text only; the row stays as the layout declares it until showDialogPhone is called.
        this.tvPhone.setText(phoneNum);
    }

    public void showDialogPhone() {
        this.phoneLinearLayout.setVisibility(View.VISIBLE);
    }

    public void setHorBtnLLShow() {
        // Reveals only the container; each button inside still needs its own setter call, and a
        // visible button inside a hidden container is not drawn.
        this.horBtnLL.setVisibility(View.VISIBLE);
    }

    public void setVecBtnLLShow() {
        this.vecBtnLL.setVisibility(View.VISIBLE);
    }

    public void setLeftClickListener(String text, LeftClickListener listener) {
        this.leftClickListener = listener;
        // Visibility and text are set together with the listener, so a button revealed this way
        // always has the listener given here.
        this.leftBtn.setVisibility(View.VISIBLE);
        this.leftBtn.setText(text);
    }

    public void setRightClickListener(String text, RightClickListener listener) {
        this.rightClickListener = listener;
        this.rightBtn.setVisibility(View.VISIBLE);
        this.rightBtn.setText(text);
    }

    public void setCenterClickListener(String text, CenterClickListener listener) {
        this.centerClickListener = listener;
        this.centerBtn.setVisibility(View.VISIBLE);
        this.centerBtn.setText(text);
    }

    public void setFirstClickListener(String text, FirstClickListener listener) {
        this.firstClickListener = listener;
        this.vecFirstBtn.setVisibility(View.VISIBLE);
        // Dividers are paired unevenly: the first button shows the first line, the second shows
        // the second, the third shows none, and the fourth shows the third.
        this.vecFirstLine.setVisibility(View.VISIBLE);
        this.vecFirstBtn.setText(text);
    }

    public void setSecClickListener(String text, SecClickListener listener) {
        this.secClickListener = listener;
        this.vecSecBtn.setVisibility(View.VISIBLE);
        this.vecSecLine.setVisibility(View.VISIBLE);
        this.vecSecBtn.setText(text);
    }

    public void setThirdClickListener(String text, ThirdClickListener listener) {
        this.thirdClickListener = listener;
        this.vecThrBtn.setVisibility(View.VISIBLE);
        // Unlike the first two setters, this one reveals no divider line.
        this.vecThrBtn.setText(text);
    }

    public void setFourthClickListener(String text, FourthClickListener listener) {
        this.fourthClickListener = listener;
        this.vecFourthBtn.setVisibility(View.VISIBLE);
        this.vecFourthBtn.setText(text);
        // With all four buttons set, all three dividers become visible; with only the third and
        // fourth set, just the third line shows.
        this.vecThrLine.setVisibility(View.VISIBLE);
    }

    /**
     * Takes a resolved ARGB color value, not a color resource id, since TextView.setTextColor(int)
     * reads the int as the color itself.
     */
    public void setLeftBtnColor(int color) {
        this.leftBtn.setTextColor(color);
    }

    public void setCenterBtnColor(int color) {
        this.centerBtn.setTextColor(color);
    }

    public void setRightBtnColor(int color) {
        this.rightBtn.setTextColor(color);
    }

    public void setVecFirstBtnColor(int color) {
        this.vecFirstBtn.setTextColor(color);
    }

    public void setVecSecBtnColor(int color) {
        this.vecSecBtn.setTextColor(color);
    }

    public void setVecThrBtnColor(int color) {
        this.vecThrBtn.setTextColor(color);
    }

    public void setVecFourthBtnColor(int color) {
        this.vecFourthBtn.setTextColor(color);
    }

    /**
     * Each callback interface has one method that receives the tapped view; onClick calls it just
     * before dismissing the dialog.
     */
    public interface LeftClickListener {
        void onLeftClick(View v);
    }

    public interface RightClickListener {
        void onRightClick(View v);
    }

    public interface CenterClickListener {
        void onCenterClick(View v);
    }

    public interface FirstClickListener {
        void onFirstClick(View v);
    }

    public interface SecClickListener {
        void onSecClick(View v);
    }

    public interface ThirdClickListener {
        void onThirdClick(View v);
    }

    public interface FourthClickListener {
        void onFourthClick(View v);
    }
}
