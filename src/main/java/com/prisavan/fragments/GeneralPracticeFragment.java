/*
 * Order screen for a pre-exam escort course, with a countdown to local midnight. initViews builds
 * three fixed escort items and lists them, allowing only one checked row at a time. It then starts
 * the countdown. The agreement link opens AgreementActivity for a result, and result code 1 ticks
 * the agree button. The confirm button opens ConfirmationOrdersActivity only when that button is
 * ticked; otherwise a toast asks the user to read the agreement first. The timer is cancelled on
 * stop and destroy, and restarted in onResume.
 */
package com.prisavan.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.prisavan.R;
import com.prisavan.activities.AgreementActivity;
import com.prisavan.activities.ConfirmationOrdersActivity;
import com.prisavan.bean.PreexamEscort;
import com.prisavan.utils.AppLogger;
import com.prisavan.utils.TimeUtils;
import com.prisavan.view.CustomToast;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import adapter.PreexamEscortAdapter;

/**
 * 提交订单 --- 通用练习
 */
public class GeneralPracticeFragment extends BaseFragmentNew implements
    View.OnClickListener, AdapterView.OnItemClickListener {

  View rootView;
  //是否同意协议
  private RadioButton agreeCheck;
  private TextView hourText;
  private TextView minuteText;
  private TextView secondText;
  private TextView agreementText; // 协议
  private TextView confirmText;  // 确认提交
  //护航数据源
  private List<PreexamEscort> escorts;
  private Intent intent;
  private ListView courseList;
  private PreexamEscortAdapter escortAdapter;


  private CountDownTimer countDownTimer;  // 倒计时

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Passing a null parent means the root element's layout_ attributes are not applied against
    // the container.
    rootView = inflater.inflate(R.layout.com_general_practice_fragment_layout, null, false);
    initViews(rootView);
    return rootView;
  }

  // 初始化控件
  public void initViews(View view) {
    agreeCheck = view.findViewById(R.id.general_practice_rb);
    hourText = view.findViewById(R.id.general_practice_hour);
    minuteText = view.findViewById(R.id.general_practice_minute);
    secondText = view.findViewById(R.id.general_practice_second);
    agreementText = view.findViewById(R.id.general_practice_agreement);
    agreementText.setOnClickListener(this);
    confirmText = view.findViewById(R.id.general_practice_confirm);
    confirmText.setOnClickListener(this);
    courseList = view.findViewById(R.id.buy_course_lv);
    // Must run before the adapter is created, because the adapter is handed this escorts list, and
    // onItemClick later updates the check flags on the same items.
    loadEscorts();
    escortAdapter = new PreexamEscortAdapter(getActivity(), escorts, new PreexamEscortAdapter.Callback() {
    });
    courseList.setAdapter(escortAdapter);
    courseList.setOnItemClickListener(this); //给listview设置行单击事件
    startCountdown();
  }

  //加载 护航课程
  public void loadEscorts() {
    escorts = new ArrayList<>();
    // Always three items priced 100. Only the first one starts checked.
    for (int i = 0; i < 3; i++) {
      PreexamEscort p = new PreexamEscort();
      p.setSubjectName("《考试名称》" + "全i" + "科");
      p.setPrice(100);
      if (i == 0) {
        p.setCheck(true);
      } else {
        p.setCheck(false);
      }
      escorts.add(p);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // The list keeps the chosen course; only the countdown, cancelled on stop, starts again. A
    // second call is harmless while a timer exists, because startCountdown only builds one when
    // countDownTimer is null.
    startCountdown();
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    switch (v.getId()) {
      //协议
      case R.id.general_practice_agreement:
        intent = new Intent(getActivity(), AgreementActivity.class);
        startActivityForResult(intent, 0);
        break;

      case R.id.general_practice_confirm:
        onConfirmClick();
        break;
      default:
        break;
    }
  }

  //护航课程选择监听
  @Override
  @Instrumented
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    VdsAgent.onItemClick(this, parent, view, position, id);
    CheckBox check = view.findViewById(R.id.preexam_check);
    // The tapped row toggles and every other row is cleared, so at most one item is checked.
    // Example with rows 0 to 2: row 0 is checked, and tapping row 2 clears row 0 and checks row 2.
    // Tapping row 2 again leaves no row checked.
    for (int i = 0; i < escorts.size(); i++) {
      if (i == position) {
        if (check.isChecked()) {
          check.setChecked(false);
          escorts.get(i).setCheck(false);
        } else {
          check.setChecked(true);
          escorts.get(i).setCheck(true);
        }
      } else {
        CheckBox uncheck = parent.getChildAt(i).findViewById(R.id.preexam_check);
        uncheck.setChecked(false);
        escorts.get(i).setCheck(false);
      }
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only request 0 returning result code 1 ticks the button. Any other result leaves it
    // unchanged, so backing out of the agreement never unticks it.
    if (requestCode == 0 && resultCode == 1) {
      agreeCheck.setChecked(true);
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  //确认提交
  public void onConfirmClick() {
    if (agreeCheck.isChecked()) {
      intent = new Intent(getActivity(), ConfirmationOrdersActivity.class);
      startActivity(intent);
    } else {
      CustomToast customToast = CustomToast.makeToast(getActivity(), "请先阅读《考前押密协议》",
          Toast.LENGTH_SHORT);
      customToast.show();
      VdsAgent.showToast(customToast);
    }
  }

  //设置倒计时像凌晨0点
  public void startCountdown(){
    // Milliseconds left until the next local midnight. Example in UTC+8 at 22:30 local time: day %
    // 86400000 = 81000000 (22.5 h since local midnight), so interval = 86400000 − 81000000 =
    // 5400000, which is 1.5 h. getOffset includes daylight saving.
    long currTime = System.currentTimeMillis();
    long offset = TimeZone.getDefault().getOffset(currTime);
    long day = currTime + offset;
    long start = currTime - (day % 86400000);
    long interval = 86400000 - (currTime - start);

    // The null check allows at most one running timer, whichever of onViewCreated, onResume or
    // onFinish calls this method.
    if (countDownTimer == null){
      // onTick fires roughly once per second with the milliseconds left, until the interval runs
      // out.
      countDownTimer = new CountDownTimer(interval, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
          Map<String, Long> time = TimeUtils.toTimeMap(millisUntilFinished);
          hourText.setText(time.get("hour").toString());
          // Minutes and seconds below 10 get a leading zero, so a minute value of 5 shows as "05".
          // The hour is shown without padding.
          if (time.get("minute")<10) {
            minuteText.setText("0"+time.get("minute").toString());
          }else{
            minuteText.setText(time.get("minute").toString());
          }
          if (time.get("second")<10) {
            secondText.setText("0"+time.get("second").toString());
          }else {
            secondText.setText(time.get("second").toString());
          }
          AppLogger.log("time", time.get("hour")+":"+time.get("minute")+":"+time.get("second"));
        }

        @Override
        public void onFinish() {
          // Midnight: the countdown starts again toward the next one.
          countDownTimer = null;
          startCountdown();
        }
      };
      countDownTimer.start();
    }

  }

  @Override
  public void onStop() {
    super.onStop();
    // Dropping the timer here lets onResume build a new one from the current time, instead of
    // showing a count that drifted while the screen was stopped.
    if (countDownTimer!=null){
      countDownTimer.cancel();
      countDownTimer=null;
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The null check makes this a no-op when onStop has already cleared the timer.
    if (countDownTimer!=null){
      countDownTimer.cancel();
      countDownTimer=null;
    }
  }
}
