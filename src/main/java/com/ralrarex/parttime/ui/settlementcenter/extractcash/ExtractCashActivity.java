/*
 * Lets the user withdraw part or all of an available balance to a bank card. The balance arrives
 * as the "money" extra, and the bank card and its status are fetched from the server. The amount
 * typed into the input is checked against the balance on every edit to enable or disable the
 * confirm button. Confirming opens a password dialog; the password, hashed with MD5, is posted
 * with the amount, and success opens the result screen and closes this one. EventBus registration
 * in initView is undone in onDestroy, and bank or password update events trigger a fresh bank
 * load.
 */
package com.ralrarex.parttime.ui.settlementcenter.extractcash;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.global.bean.BaseInfoBean;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.global.dialog.ConfirmDialog;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.BankCardInfo;
import com.ralrarex.parttime.ui.settlementcenter.bank.BankActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExtractCashActivity extends BaseActivity
		implements View.OnClickListener {

	@BindView(R.id.buttom_line)
	TextView                          mButtomLine;
	@BindView(R.id.error_btn_retry)
	Button                            mErrorBtnRetry;
	@BindView(R.id.iv_left_title_button)
	ImageView                         mIvLeftTitleButton;
	@BindView(R.id.iv_right_title_button)
	ImageView                         mIvRightTitleButton;
	@BindView(R.id.tv_activity_title)
	TextView                          mTvActivityTitle;
	@BindView(R.id.tv_right_title_button)
	TextView                          mTvRightTitleButton;
	@BindView(R.id.rl_title)
	RelativeLayout                    mRlTitle;
	@BindView(R.id.ll_load_error)
	LinearLayout                      mLlLoadError;
	/**
	 * Bank card line, amount input with its over-balance tip, and the all and confirm actions used
	 * by the withdraw flow.
	 */
	@BindView(R.id.extract_cash_bank_card)
	TextView                          mExtractCashBankCard;
	@BindView(R.id.extract_cash_mount)
	EditText                          mExtractCashMount;
	@BindView(R.id.extract_cash_mount_tip)
	TextView                          mExtractCashMountTip;
	@BindView(R.id.extract_cash_service_fee)
	TextView                          mExtractCashServiceFee;
	@BindView(R.id.extract_cash_service_fee_container)
	LinearLayout mExtractCashServiceFeeContainer;
	@BindView(R.id.extract_cash_all)
	TextView                          mExtractCashAll;
	@BindView(R.id.extract_cash_confirm)
	TextView                          mExtractCashConfirm;

	/** 银行卡信息 */
	private BankCardInfo.DataEntity.BankInfoEntity   bankInfo;
	/** 银行卡状态 */
	private BankCardInfo.DataEntity.BankStatusEntity bankStatus;
	/** 可提现金额 */
	private String                                   balance;
	/** 提现金额 */
	private String                                   amount;
	/** 账户信息确认对话框 */
	private ConfirmDialog                            confirmDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_extract_cash);
		// butterknife
		ButterKnife.bind(this);
		// initView registers for events and reads the balance before loadBankInfo runs, so
		// showBankInfo can put the balance in the hint.
		initView();
		// data
		loadBankInfo();
	}

	private void initView() {
		// eventbus
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// Kept as a string. It is parsed on every edit, copied into the input by the all action
		// and shown in the hint.
		balance = getIntent().getStringExtra("money");
		// listener
		mIvLeftTitleButton.setOnClickListener(this);
		// text
		mTvActivityTitle.setText("提现");
		mExtractCashAll.setOnClickListener(this);
		mExtractCashConfirm.setOnClickListener(this);
		// 数字格式输入过滤器
		InputFilter[] inputFilters = new InputFilter[] { new DecimalInputFilter() };
		mExtractCashMount.setFilters(inputFilters);
		mExtractCashMount.addTextChangedListener(new TextWatcher() {
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			// Recomputes amount and the confirm state after each edit. Empty or non-positive input
			// hides the tip and disables confirm, and a positive amount is compared with the
			// balance. For example, with balance "100", "150" shows the tip and disables confirm,
			// "50" hides it and enables confirm, and "100" itself is allowed.
			@Override public void afterTextChanged(Editable s) {
				amount = s.toString();
				if (TextUtils.isEmpty(amount)) {
					mExtractCashMountTip.setVisibility(View.GONE);
					mExtractCashConfirm.setEnabled(false);
				} else if (Double.parseDouble(amount) > 0) {
					if (Double.parseDouble(amount) > Double.parseDouble(balance)) {
						mExtractCashMountTip.setVisibility(View.VISIBLE);
						mExtractCashConfirm.setEnabled(false);
					} else {
						mExtractCashMountTip.setVisibility(View.GONE);
						mExtractCashConfirm.setEnabled(true);
					}
				} else {
					mExtractCashConfirm.setEnabled(false);
					mExtractCashMountTip.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_left_title_button:
				finish();
				break;
			case R.id.extract_cash_all:
				// 全部提现，直接设置输入框的文字
				mExtractCashMount.setText(balance);
				// 光标移到最后一位
				mExtractCashMount.setSelection(balance.length());
				break;
			case R.id.extract_cash_confirm:
				// 显示输入密码的对话框
				PasswordDialogFragment passwordDialog = PasswordDialogFragment
						.newInstance(mExtractCashMount.getText().toString().replace(" ", ""));
				passwordDialog.setListener(new PasswordDialogFragment.PasswordCompleteListener() {
					// Called with the entered password, which applyWithdraw hashes before sending.
					@Override public void onComplete(String result) {
						//请求接口进行提现
						applyWithdraw(result);
					}
				});
				passwordDialog.show(getSupportFragmentManager(), "pwd_dialog");
				break;
			default:
				break;
		}
	}

	/** 加载银行卡信息及状态 */
	private void loadBankInfo() {
		// Opened here and closed in onAfter; a reload triggered by an event or by the retry button
		// repeats the pair.
		showLoadingDialog();
		// The request carries no parameters.
		HashMap<String, String> params = new HashMap<>();
		OkHttpUtils.post().url("http://api.service.example/v3/account/bank-info").params(params).build()
				   .execute(new JsonCallback<BankCardInfo>() {
					   @Override
					   public void onAfter(int id) {
						   super.onAfter(id);
						   closeLoadingDialog();
					   }

					   @Override
					   public void onError(Call call, Exception e, int id) {
						   Toast.makeText(ContextHolder.getContext(), "请检查网络", Toast.LENGTH_SHORT).show();
						   // 网络加载失败，设置控件可见性
						   mLlLoadError.setVisibility(View.VISIBLE);
						   // 设置监听，让用户可以重新加载
						   mErrorBtnRetry.setOnClickListener(new View.OnClickListener() {
							   @Override public void onClick(View v) {
								   // 设置控件可见性
								   mLlLoadError.setVisibility(View.GONE);
								   // 请求失败，则重新请求
								   loadBankInfo();
							   }
						   });
					   }

					   // On status 200, each part replaces the stored field only when present, so
					   // a partial response keeps the previous card or status. showBankInfo runs
					   // whatever the status was.
					   @Override public void onResponse(BankCardInfo response, int id) {
						   if (response.getStatus() == 200) {
							   if (response.getData() != null) {
								   if (response.getData().getBank_info() != null) {
									   bankInfo = response.getData().getBank_info();
								   }
								   if (response.getData().getBank_status() != null) {
									   bankStatus = response.getData().getBank_status();
								   }
							   }
						   } else if (TextUtils.isEmpty(response.getMessage())) {
							   Toast.makeText(ContextHolder.getContext(),
											  "服务器返回错误：" + response.getStatus(), Toast.LENGTH_SHORT)
									.show();
						   } else {
							   Toast.makeText(ContextHolder.getContext(), response.getMessage(), Toast.LENGTH_SHORT)
									.show();
						   }
						   showBankInfo();
					   }
				   });
	}

	/** 显示银行卡信息 */
	private void showBankInfo() {
		// 尚未取得银行卡信息时不显示
		if (bankInfo == null || bankStatus == null) {
			return;
		}
		String bankName = bankInfo.getBank_name();
		String cardNoSuffix;
		// Only the last four characters of the card number are shown; for example, "1234567890"
		// gives "7890". An empty number, or one of four characters or fewer, gives an empty
		// suffix.
		if (TextUtils.isEmpty(bankInfo.getCard_no())
				|| bankInfo.getCard_no().length() <= 4) {
			cardNoSuffix = "";
		} else {
			cardNoSuffix = bankInfo.getCard_no().substring(bankInfo.getCard_no().length() - 4);
		}
		mExtractCashBankCard
				.setText(
						String.format(
								ContextHolder.getString(R.string.string_extract_cash_bank_card),
								bankName, cardNoSuffix));
		// The hint shows the balance taken from the intent extra.
		mExtractCashMount
				.setHint(String.format(ContextHolder.getString(R.string.string_extract_cash_able_mount),
									   balance));
		// A true flag opens the confirmation dialog. A false flag, as when an update event reloads
		// the data, closes a dialog left open.
		if (bankStatus.is_info_perfect()) {
			// 需要确认账户信息时弹框提示
			showPerfectInfoDialog();
		} else {
			if (confirmDialog != null && confirmDialog.isShowing()) {
				confirmDialog.dismiss();
			}
		}
	}

	/** 显示账户信息确认对话框 */
	private void showPerfectInfoDialog() {
		// Each call stores a new dialog in place of the old one, so showBankInfo can dismiss only
		// the most recent.
		confirmDialog = new ConfirmDialog(this);
		confirmDialog.setTitle("账户信息确认");
		confirmDialog.setMessageText("请先确认您的账户信息。");
		// The dialog is set not cancelable with its cancel button hidden, so its only action opens
		// BankActivity. It is closed by showBankInfo once a reload reports the flag false.
		confirmDialog.setCancelable(false);
		confirmDialog.setDismissOnConfirm(false);
		confirmDialog.setConfirmText(R.string.string_to_perfect);
		confirmDialog.setCancelVisibility(View.GONE);
		confirmDialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {
			@Override public void onClick(DialogInterface dialog, int which) {
				BankActivity.start(ExtractCashActivity.this);
			}
		});
		confirmDialog.show();
	}

	/** 请求接口提现 */
	private void applyWithdraw(String password) {
		showLoadingDialog();
		Map<String, String> params = new HashMap<>();
		// amount is the raw text kept by the watcher, so it is the value that passed the balance
		// check.
		params.put("change_money", amount);
		// md5加密
		params.put("password", encryptMd5(password));
		OkHttpUtils.post().url("https://api.service.example/v3/wallet-withdraw/apply").params(params).build()
				   .execute(new JsonCallback<BaseInfoBean>() {
					   @Override
					   public void onAfter(int id) {
						   super.onAfter(id);
						   closeLoadingDialog();
					   }

					   // Unlike the bank load, a failed withdrawal only shows a toast, and the
					   // user can confirm again.
					   @Override public void onError(Call call, Exception e, int id) {
						   Toast.makeText(ContextHolder.getContext(), "请检查网络", Toast.LENGTH_SHORT).show();
					   }

					   @Override public void onResponse(BaseInfoBean response, int id) {
						   if (response.getStatus() == 200) {
							   // 提现成功
							   String cardNoSuffix;
							   // Here the threshold is below four, so a card number of exactly
							   // four characters is passed whole. A missing bankInfo gives an
							   // empty bank name and suffix.
							   if (bankInfo == null || TextUtils.isEmpty(bankInfo.getCard_no())
									   || bankInfo.getCard_no().length() < 4) {
								   cardNoSuffix = "";
							   } else {
								   cardNoSuffix = bankInfo.getCard_no()
														  .substring(bankInfo.getCard_no().length() - 4);
							   }
							   ExtractCashResultActivity.start(ExtractCashActivity.this, amount,
															   bankInfo == null ? "" : bankInfo.getBank_name(),
															   cardNoSuffix);
							   // Closes this screen, so leaving the result screen does not return
							   // to the filled form.
							   finish();
						   } else if (TextUtils.isEmpty(response.getMessage())) {
							   Toast.makeText(ContextHolder.getContext(),
											  "服务器返回错误：" + response.getStatus(), Toast.LENGTH_SHORT)
									.show();
						   } else {
							   Toast.makeText(ContextHolder.getContext(), response.getMessage(), Toast.LENGTH_SHORT)
									.show();
						   }
					   }
				   });
	}

	/**
	 * MD5加密
	 *
	 * @param content 待加密的内容
	 * @return 十六进制摘要，内容为空或出错时返回空串
	 */
	public static String encryptMd5(String content) {
		// Empty or null input returns an empty string without hashing.
		if (TextUtils.isEmpty(content)) {
			return "";
		}
		String reStr = "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset. MD5 yields 16 bytes, so the result is 32
			// hex characters.
			byte[] bytes = md.digest(content.getBytes());

			for (byte b : bytes) {
				// Masking with 0xff turns a negative byte into 0..255 before conversion, so -1
				// becomes "ff" rather than "ffffffff". Single digits are padded, so 10 becomes
				// "0a".
				String s = Integer.toHexString(b & 0xff);
				if (s.length() == 1) {
					s = "0" + s;
				}
				reStr += s;
			}
		} catch (NoSuchAlgorithmException e) {
			// If MD5 is unavailable, the exception is only printed and the empty string is
			// returned.
			e.printStackTrace();
		}
		return reStr;
	}

	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(EventBusBean busBean) {
		if (busBean == null) {
			return;
		}
		switch (busBean.getTag()) {
			case "action_updata_bank":
			case "action_updata_pwd":
				loadBankInfo();
				break;
			default:
				break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in initView so the destroyed activity no longer receives
		// events.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}
}
