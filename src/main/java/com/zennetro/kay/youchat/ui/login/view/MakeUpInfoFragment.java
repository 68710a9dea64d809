/*
 * Collects a new phone-registered user's nickname, gender, birthday and avatar, and sends them to
 * the LoginPresenter. The nickname is edited in a dialog that checks length and sensitive words,
 * and gender comes from a bottom popup that sets "1" or "2". The birthday uses a TimePickerView
 * whose wheel changes reach PickerHandler as messages; the handler keeps the year, month and day
 * fields in step. The avatar is picked in AlbumsActivity (request 0), cropped (request 1), then
 * uploaded. The login button sends the nickname, gender and birthday in seconds.
 */
package com.zennetro.kay.youchat.ui.login.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solriren.library.Logger;
import com.solriren.library.filter.SensitiveWordFilter;
import com.solriren.library.glide.ImageLoader;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;
import com.zennetro.kay.youchat.ui.BaseFragment;
import com.zennetro.kay.youchat.ui.albums.view.AlbumsActivity;
import com.zennetro.kay.youchat.ui.edit.view.pickerview.TimePickerView;
import com.zennetro.kay.youchat.ui.edit.view.pickerview.utils.BirthdayUtils;
import com.zennetro.kay.youchat.ui.edit.view.pickerview.utils.PickerHandlerHolder;
import com.zennetro.kay.youchat.ui.login.di.LoginComponent;
import com.zennetro.kay.youchat.ui.login.presenter.LoginPresenter;
import com.zennetro.kay.youchat.utils.ToastUtils;
import com.zennetro.kay.youchat.widget.BaseDialog;
import com.zennetro.kay.youchat.widget.DoubleWidthLengthFilter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class MakeUpInfoFragment extends BaseFragment {

    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.iv_mk_icon)
    ImageView iv_mk_icon;
    @BindView(R.id.iv_mk_gender)
    ImageView iv_mk_gender;
    @BindView(R.id.rl_mk_name)
    RelativeLayout rl_mk_name;
    @BindView(R.id.rl_mk_gender)
    RelativeLayout rl_mk_gender;
    @BindView(R.id.rl_mk_age)
    RelativeLayout rl_mk_age;
    @BindView(R.id.tv_mk_name)
    TextView tv_mk_name;
    @BindView(R.id.tv_mk_age)
    TextView tv_mk_age;

    private TextView toolbarSave;
    private ImageView toolbarBack;
    private TextView toolbarTitle;
    private TextView nameDialogSave;
    private EditText nameEdit;
    private BaseDialog nameDialog;
    private ImageView nameDialogBack;
    private TimePickerView agePicker;
    private TextView nameDialogTitle;

    @Inject
    LoginPresenter presenter;
    /**
     * 选择的图片集合
     */
    ArrayList<String> selectedPictures = new ArrayList<>();
    /**
     * Birthday shown on screen; initData sets it to 1991-1-1 and the picker's confirm callback
     * replaces it, and the login click divides its getTime() by 1000.
     */
    private Date birthday;
    /**
     * Handler that receives the picker's wheel messages; it is created in initData and torn down
     * in onDestroyView.
     */
    private PickerHandler pickerHandler;
    /**
     * Picker state with a 1-based month (January = 1), because splitDate adds 1 to Calendar.MONTH;
     * PickerHandler overwrites these fields as each wheel moves.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Sent to registerMobile as is; it starts as "2" and the gender popup sets "1" or "2".
     */
    private String gender = "2";
    private String selectedPicturePath;
    /**
     * Stays null until the name dialog saves a non-empty, filtered name, and the login click
     * refuses to register while it is empty.
     */
    private String nickname;

    @Override
    public void initInjector() {
        // Injects presenter through the login component, which must happen before any click
        // handler uses presenter.
        getComponent(LoginComponent.class).inject(this);
    }

    @Override
    public void getBundle(Bundle bundle) {
    }

    /**
     * Arguments are an empty Bundle, and getBundle reads nothing from them.
     */
    public static MakeUpInfoFragment newInstance() {
        Bundle args = new Bundle();
        MakeUpInfoFragment fragment = new MakeUpInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int initContentView() {
        return R.layout.login_makeup_fragment;
    }

    @Override
    public void initUI(View view) {
        // The toolbar views live inside the included layout include_mk_toolbar, so each is looked
        // up through that container.
        toolbarBack = (ImageView) view.findViewById(R.id.include_mk_toolbar).findViewById(R.id.dialog_edit_back);
        toolbarTitle = (TextView) view.findViewById(R.id.include_mk_toolbar).findViewById(R.id.dialog_edit_title);
        toolbarSave = (TextView) view.findViewById(R.id.include_mk_toolbar).findViewById(R.id.dialog_edit_save);
        toolbarTitle.setText(R.string.title_login_by_tel);
        toolbarSave.setVisibility(View.GONE);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Logs the birthday in whole seconds, for example 1500 ms becomes "1".
                Logger.logDebug("时间戳", birthday.getTime() / 1000 + "");
                // An empty or null nickname shows a toast and stops before registerMobile; gender
                // and birthday always have values at this point.
                if (TextUtils.isEmpty(nickname)) {
                    ToastUtils.show(getContext(),getResources().getString(R.string.makeup_nick_null));
                    return;
                }
                /*  性别：只能为1,2
                 1代表男，2代表女
                 生日:时间戳
                 */
                presenter.registerMobile(nickname, gender, "", birthday.getTime() / 1000 + "","","","");
            }
        });
        //去除back导航
        toolbarBack.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initLazyView(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void initData() {
        // The handler is registered before any picker opens, so wheel messages have somewhere to
        // go.
        initPickerHandler();
        // SimpleDateFormat accepts single-digit month and day here, so "1991-1-1" parses with the
        // "yyyy-MM-dd" pattern.
        String beforeBirthdayStr = "1991-1-1";
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
        try {
            birthday = simpleDateFormat1.parse(beforeBirthdayStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Splits the default date into year, month and day first, so the picker fields match the
        // text that showAge displays.
        splitDate(birthday);
        showAge(birthday);
    }

    private void splitDate(Date birthday) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(birthday);
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so January (0) is stored as 1, which is the form buildDate
        // expects.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    private void initPickerHandler() {
        // Casts the host to LoginActivity, so this fragment must be hosted by LoginActivity or the
        // cast throws.
        pickerHandler = new PickerHandler((LoginActivity) getActivity());
        // Publishes the handler through the shared static PickerHandlerHolder, replacing any
        // handler stored there before.
        PickerHandlerHolder.setHandler(pickerHandler);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (pickerHandler != null) {
            // Drops the activity reference, pending messages and the static holder entry, so no
            // later message touches this destroyed view.
            pickerHandler.detach();
            pickerHandler.removeCallbacksAndMessages(null);
            PickerHandlerHolder.setHandler(null);
        }
    }

    /**
     * 编辑性别
     */
    @OnClick(R.id.rl_mk_gender)
    void editGender() {
        // The popup is anchored to this fragment's view, which is attached to the window.
        showGenderPopup(getView(), getActivity());
    }

    /**
     * 编辑头像
     */
    @OnClick(R.id.iv_mk_icon)
    void selectedHeadIcon() {
        // Opens the album picker with selected_type 1; the result comes back to onActivityResult
        // under request code 0.
        Intent intent = new Intent(getActivity(), AlbumsActivity.class);
        intent.putExtra("selected_type", 1);
        startActivityForResult(intent, 0);
    }

    /**
     * 编辑昵称
     */
    @OnClick(R.id.rl_mk_name)
    void editHeadName() {
        // Builds a new dialog on every tap and overwrites nameDialog, so dismissNameDialog closes
        // only the latest one.
        nameDialog = new BaseDialog(getActivity(), R.layout.dialog_edit_name, R.style.dialog_tran, 0, true);
        nameDialogBack = (ImageView) nameDialog.findViewById(R.id.edit_dialog_name).findViewById(R.id.dialog_edit_back);
        nameDialogSave = (TextView) nameDialog.findViewById(R.id.dialog_edit_save);
        nameDialogTitle = (TextView) nameDialog.findViewById(R.id.dialog_edit_title);
        nameEdit = (EditText) nameDialog.findViewById(R.id.dialog_edit_name);
        final ImageView closeView = (ImageView) nameDialog.findViewById(R.id.iv_close);

        nameDialogTitle.setText(R.string.title_set_nick);

        nameEdit.setText(nameEdit.getText());
        // The keyboard opens after a 200 ms delay, giving the dialog's window time to appear.
        showKeyboard(nameEdit);
        InputFilter[] editLoginFilter = new InputFilter[1];
        // Limits the input through DoubleWidthLengthFilter with an argument of 8.
        editLoginFilter[0] = new DoubleWidthLengthFilter(8);
        nameEdit.setFilters(editLoginFilter);
        // Moves the cursor to the end of any existing text.
        CharSequence text = nameEdit.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
        nameDialogBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameDialog.dismiss();
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameEdit.setText("");
                closeView.setVisibility(View.GONE);
            }
        });
        // Shows the clear icon only while the field holds text.
        nameEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (nameEdit.getText().length() > 0) {
                    closeView.setVisibility(View.VISIBLE);
                } else {
                    closeView.setVisibility(View.GONE);
                }
            }


            public void afterTextChanged(Editable s) {
            }
        });
        nameDialogSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The trimmed name is checked for sensitive words first and for emptiness second,
                // so "  " trims to "" and shows the input hint; only a name that passes both
                // checks is stored and displayed.
                String nickName = nameEdit.getText().toString().trim();
                if (SensitiveWordFilter.getInstance().containsSensitiveWord(nickName)) {
                    ToastUtils.show(ThirdPlatformManager.getInstance().getContext(), ThirdPlatformManager.getInstance().getString(R.string.tip_text_return));
                } else if (TextUtils.isEmpty(nickName)) {
                    ToastUtils.show(getActivity(), getString(R.string.edit_edit_hint_input));
                } else {
                    dismissNameDialog();
                    nickname = nickName;
                    tv_mk_name.setText(nickName);
                }
            }
        });
        nameDialog.show();
    }

    /**
     * 编辑生日
     */
    @OnClick(R.id.rl_mk_age)
    void editAge() {
        // A new picker is built on each tap, and PickerHandler reaches it through the agePicker
        // field.
        agePicker = new TimePickerView(getActivity(), TimePickerView.TimePickerType.YEAR_MONTH_DAY);
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int beforeYears = 120;
        int afterYears = 4;
        // When the current year is Y, the wheel spans Y-120 to Y+4; PickerHandler pulls any future
        // date back to today.
        agePicker.setRange(currentYear - beforeYears, currentYear + afterYears);
        agePicker.setTime(birthday);
        agePicker.setCyclic(true);
        agePicker.setCancelable(true);
        agePicker.setBirthdayText(BirthdayUtils.formatBirthday(birthday));
        // If BirthdayUtils.getAge throws, the picker's age label is left unset and the picker
        // still opens.
        try {
            agePicker.setAge(BirthdayUtils.getAge(birthday));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //设置回调
        agePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                try {

                    // Rebuilds the birthday from the year, month and day fields that PickerHandler
                    // updated, then refreshes the label.
                    birthday = buildDate(year, month, day);
                    showAge(birthday);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //弹出选择器
        agePicker.show();
    }

    /**
     * Writes "<age><unit> <formatted date>" into tv_mk_age; a null date changes nothing, and if
     * getAge throws the age part is empty.
     */
    public void showAge(Date birthday) {
        if (birthday == null) {
            return;
        }

        String ageTimes = "";
        try {
            ageTimes = BirthdayUtils.getAge(birthday) + "";
        } catch (Exception e) {
            e.printStackTrace();
        }

        String shoBirthDay_Sort = BirthdayUtils.formatBirthday(birthday);
        tv_mk_age.setText(ageTimes + getString(R.string.word_single_sui) + " " + shoBirthDay_Sort);
    }

    /**
     * Joins the parts as "year-month-day" and parses them, so (1991, 1, 1) becomes "1991-1-1"; a
     * parse failure returns null. Because the parser is lenient by default, an overflowing day
     * rolls into the next month.
     */
    private Date buildDate(int year, int month, int day) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date dateBuild = null;
        try {
            dateBuild = simpleDateFormat.parse(year + "-" + month + "-" + day);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateBuild;
    }

    /**
     * 编辑性别popupwindow
     */
    public void showGenderPopup(final View parent, final Context context) {

        // Inflates the popup content without a parent; the popup sizes are set below.
        final View vPopupWindow = LayoutInflater.from(context).inflate(R.layout.edit_gender_popwindow, null);
        final PopupWindow popup = new PopupWindow();
        popup.setContentView(vPopupWindow);

        LinearLayout male = (LinearLayout) vPopupWindow.findViewById(R.id.ll_edit_gender_male);
        LinearLayout female = (LinearLayout) vPopupWindow.findViewById(R.id.ll_edit_gender_female);
        LinearLayout cancle = (LinearLayout) vPopupWindow.findViewById(R.id.ll_cancle);

        male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon and the gender field change together, so the icon shown always matches
                // the value sent at login.
                setGenderIcon("1");
                gender = "1";
                popup.dismiss();
            }
        });

        female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setGenderIcon("2");
                gender = "2";
                popup.dismiss();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.dismiss();
            }
        });
        // The popup is full width and as tall as its content; focusable plus a background drawable
        // lets it take focus and close on outside touches.
        popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popup.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xffffffff);
        popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popup.setBackgroundDrawable(dw);
        // Anchored at the bottom centre of the window that holds parent.
        popup.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * "1" shows the male icon, and every other value, including "2", shows the female icon.
     */
    private void setGenderIcon(String gender2) {
        if ("1".equals(gender2)) {
            iv_mk_gender.setImageResource(R.drawable.male);
        } else if ("2".equals(gender2)) {
            iv_mk_gender.setImageResource(R.drawable.female);
        } else {
            iv_mk_gender.setImageResource(R.drawable.female);
        }
    }

    /**
     * 刷新头像
     */
    public void loadHeadIcon(String iconPath) {

        // Skips loading when the views are not bound or the path is empty.
        if (iv_mk_icon == null || TextUtils.isEmpty(iconPath)) {
            return;
        }

        ImageLoader.loadAnchorIconInActivity(this.getActivity(), iconPath, iv_mk_icon);
    }

    /**
     * 关闭编辑昵称
     */
    public void dismissNameDialog() {
        // nameDialog exists only after the name row has been tapped at least once.
        if (nameDialog != null) {
            nameDialog.dismiss();
        }
    }

    /**
     * Asks a crop activity for a square 1:1 JPEG of outputX by outputY, written to uri itself;
     * return-data is false, so the result is the file rather than a bitmap, and it arrives under
     * requestCode.
     */
    private void cropImage(Uri uri, int outputX, int outputY, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra("return-data", false);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // -1 is Activity.RESULT_OK; cancelled results or results without data are ignored.
        if (resultCode == -1 && intent != null) {
            switch (requestCode) {
                case 0:
                    // Keeps the album's list in selectedPictures and crops only its first path to
                    // 200 by 200, with request code 1 for the crop result.
                    selectedPictures = (ArrayList<String>) intent.getSerializableExtra("intent_selected_picture");
                    if (selectedPictures != null && selectedPictures.size() > 0) {
                        Logger.logDebug("selectedPicture: " + selectedPictures.get(0));
                        cropImage(Uri.parse("file://" + selectedPictures.get(0)), 200, 200,
                                1);
                    }
                    break;
                case 1:
                    //头像上传
                    if (selectedPictures != null && selectedPictures.size() > 0) {
                        selectedPicturePath = selectedPictures.get(0);
                        presenter.uploadAvatar(selectedPicturePath);
                    }
                    break;
            }
        }
    }

    /**
     * 显示软键盘
     */
    private void showKeyboard(final EditText editText) {
        // The timer runs once after 200 ms and then cancels itself, so its thread does not stay
        // alive.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
                timer.cancel();
            }
        }, 200);
    }

    /**
     * Static, so it holds no implicit fragment reference; detach clears its activity reference
     * once the view is gone.
     */
    public static class PickerHandler extends Handler {

        private LoginActivity activity;

        public PickerHandler(LoginActivity activity) {
            this.activity = activity;
        }

        public void detach() {
            activity = null;
        }

        @Override
        public void handleMessage(Message msg) {
            // The fragment is looked up again on every message, so updates always go to the
            // instance the activity currently holds.
            if (activity != null && activity.findFragment(MakeUpInfoFragment.class) != null) {
                MakeUpInfoFragment topFragment = activity.findFragment(MakeUpInfoFragment.class);
                // what 10 sets the year, 20 the month and 30 the day; only a month or day change
                // refreshes the picker's date text.
                switch (msg.what) {
                    // year picked
                    case 10:
                        topFragment.year = msg.arg1;
                        break;
                    // month picked
                    case 20:
                        topFragment.month = msg.arg1;
                        topFragment.agePicker.setBirthdayText(BirthdayUtils.formatBirthday(topFragment.buildDate(topFragment.year, topFragment.month, topFragment.day)));
                        break;
                    // day picked
                    case 30:
                        topFragment.day = msg.arg1;
                        topFragment.agePicker.setBirthdayText(BirthdayUtils.formatBirthday(topFragment.buildDate(topFragment.year, topFragment.month, topFragment.day)));
                        break;
                    default:
                        super.handleMessage(msg);
                }
                // Clamps a future pick to today: choosing a date later than today resets year,
                // month and day to today's values and moves the wheels back.
                Calendar calendarPicker = Calendar.getInstance();
                Calendar calendarNow = Calendar.getInstance();
                calendarPicker.setTime(topFragment.buildDate(topFragment.year, topFragment.month, topFragment.day));
                if (calendarPicker.after(calendarNow)) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    topFragment.year = calendar.get(Calendar.YEAR);
                    topFragment.month = calendar.get(Calendar.MONTH) + 1;
                    topFragment.day = calendar.get(Calendar.DAY_OF_MONTH);
                    topFragment.agePicker.setTime(topFragment.buildDate(topFragment.year, topFragment.month, topFragment.day));
                }
                try {
                    // Recomputes the displayed age from the possibly clamped fields; if getAge
                    // throws, the age label keeps its old value.
                    topFragment.agePicker.setAge(BirthdayUtils.getAge(topFragment.buildDate(topFragment.year, topFragment.month, topFragment.day)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Toast asking the user to fill in their details.
     */
    public void showFillInfoTip() {
        ToastUtils.show(getActivity(),"请填写您的资料");
    }
}
