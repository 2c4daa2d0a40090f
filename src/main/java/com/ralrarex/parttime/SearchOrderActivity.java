/*
 * Searches orders by keyword on the server and shows the results in a list, or shows an
 * empty-state layout. It also moves the soft keyboard and focus around the search box. A search
 * starts from the search button or the Enter key, through onSearchSubmit, which stores the keyword
 * and calls search. search picks one of two endpoints from fromType, which is read from the
 * launching intent. The response then either fills the adapter or shows the empty-state layout.
 * Clearing the box hides the results, touching the list or the root hides the keyboard, an
 * "updata" event reruns the last search, and pressing back cancels requests tagged with this
 * activity.
 */
package com.ralrarex.parttime;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrarex.parttime.adapter.OrderListAdapter;
import com.ralrarex.parttime.bean.EventBusBean;
import com.ralrarex.parttime.bean.SimpleTaskBean;
import com.ralrarex.parttime.config.AppContext2;
import com.ralrarex.parttime.framework.base.BaseActivity;
import com.ralrarex.parttime.framework.okhttputils.OkHttpUtils;
import com.ralrarex.parttime.framework.okhttputils.builder.PostRequestBuilder;
import com.ralrarex.parttime.framework.okhttputils.callback.ResultCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class SearchOrderActivity extends BaseActivity implements android.view.View.OnClickListener,
										View.OnKeyListener,View.OnTouchListener
{
    private OrderListAdapter adapter;
    /**
     * Set only in onSearchSubmit. An event-driven rerun reuses the last value, which is still null
     * if no search has been submitted yet.
     */
    private String keyword;//搜索的关键字
    /**
     * Read once in initViews, with 0 as the default. start() adds no extra, so it always uses the
     * standard endpoint.
     */
    private int fromType;//来源类型，非0时使用另一个搜索接口
    private long searchDelayMillis = 1000;
    
    /**
     * Plays a shared-element transition from view v under transitionName and passes fromType as
     * the "from_type" extra. makeSceneTransitionAnimation requires API 21 or later.
     */
    public static void startWithTransition(Activity context, View v, String transitionName,int fromType)
    {
        Intent it = new Intent(context, SearchOrderActivity.class);
        it.putExtra("from_type", fromType);
        ActivityOptions options =
                ActivityOptions.makeSceneTransitionAnimation(context, v, transitionName);
        context.startActivity(it, options.toBundle());
    }

    public static void start(Activity context)
    {
        Intent it = new Intent(context, SearchOrderActivity.class);
        context.startActivity(it);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_order);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews()
    {
        useEventBus();
        // A missing "from_type" extra leaves 0, which selects the standard search URL.
        fromType = getIntent().getIntExtra("from_type", 0);
        
        mEtSousuo.requestFocus();
        mTvActivityTitle.setText(R.string.text_search_order);
        mIvLeftTitleButton.setOnClickListener(this); //返回键
        mTvSearch.setOnClickListener(this); //搜索按钮
        // Touching either the list or the root layout hides the keyboard through onTouch.
        mListview.setOnTouchListener(this); //listview触摸
        mLlRoot.setOnTouchListener(this); //整个布局触摸
        // Starts with no data. Rows arrive only through setData after a successful search.
        adapter = new OrderListAdapter(0, this,null);
        mListview.setAdapter(adapter);
        
        mIvDelete.setOnClickListener(this); //删除内容
        mEtSousuo.addTextChangedListener(new TextWatcher()
        {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
                
            }
            
            @Override
            public void afterTextChanged(Editable s)
            {
                String strNow = s.toString();
                // Emptying the box hides the list, the empty-state layout and the delete icon, but
                // leaves the adapter's old rows in place.
                if (strNow.length()<=0)
                {
                    mLlMyOrderNone.setVisibility(View.GONE);
                    mListview.setVisibility(View.GONE);
                    mIvDelete.setVisibility(View.GONE);
                } else
                {
                    mIvDelete.setVisibility(View.VISIBLE);
                }
            }
        });
        
        //搜索键
        mEtSousuo.setOnKeyListener(this);
    }

    
    private void search()
    {
        // The user can dismiss this dialog. onAfter closes it otherwise.
        showLoadingDialogCanCancel();
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("order_type", "all");
        // The request is tagged with this activity so that onBackPressed can cancel it through
        // cancel(this). A non-zero fromType switches to the contact-search endpoint.
        String url = "http://api.service.example/v3/work/search";
        if(fromType != 0)
        {
            url = "http://api.service.example/v3/work/contact-search";
        }
        ((PostRequestBuilder) OkHttpUtils.newUploadRequest().url(url)).params(params).tag(this).build()
                .execute(new ResultCallback<SimpleTaskBean>()
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                // A failed request looks the same to the user as a search with no results.
                mListview.setVisibility(View.GONE);
                mLlMyOrderNone.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(SimpleTaskBean bean, int id)
            {
                if (bean.getStatus() == 200)
                {
                    List<SimpleTaskBean.DataEntity.DataTaskEntity> data = bean.getData().getData();
                    // An empty result list shows the empty-state layout rather than an empty list.
                    if (data.size()>0)
                    {
                        mListview.setVisibility(View.VISIBLE);
                        mLlMyOrderNone.setVisibility(View.GONE);
                        // This replaces the adapter's rows with the new results.
                        adapter.setData(data, 0);
                    } else
                    {
                        mListview.setVisibility(View.GONE);
                        mLlMyOrderNone.setVisibility(View.VISIBLE);
                    }
                } else
                {
                    // If the server sends no message, a generic service-error string is shown
                    // instead.
                    if (TextUtils.isEmpty(bean.getMessage()))
                    {
                        Toast.makeText(AppContext2.getContext(), AppContext2.getString(R.string.text_service_error_content), Toast.LENGTH_SHORT).show();
                    } else
                    {
                        Toast.makeText(AppContext2.getContext(), bean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    mListview.setVisibility(View.GONE);
                    mLlMyOrderNone.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAfter(int id)
            {
                super.onAfter(id);
                closeLoadingDialog();
            }
        });
    }
    
    
    @Override
    public void onClick(View v)
    {
        if (isValidClick(v))
        {
            switch (v.getId())
            {
            case R.id.iv_left_title_button:
                onBackPressed();
                break;
            case R.id.tv_search:
                onSearchSubmit();
                break;
            case R.id.iv_delete:
                // Setting empty text fires afterTextChanged, which hides the results and the
                // delete icon. showKeyboard then puts the focus back in the box.
                mEtSousuo.setText("");
                showKeyboard();
                break;
            default:
                break;
            }
            
        }
    }

    
    private void onSearchSubmit()
    {
        // The keyword is stored before the empty check, so an empty submit also overwrites the
        // value that an "updata" rerun will use.
        keyword = mEtSousuo.getText().toString();
        if (TextUtils.isEmpty(keyword))
        {
            Toast.makeText(AppContext2.getContext(), "搜索内容不能为空！", Toast.LENGTH_SHORT).show();
        } else
        {
            // 搜索订单
            search();
            // Hides the keyboard once the request has started, so the results are not covered.
            hideKeyboard();
        }
    }
    
    @Override
    protected void onEventBus(EventBusBean e)
    {
        super.onEventBus(e);
        // Only the "updata" tag triggers a rerun, using the stored keyword and fromType. Other
        // tags are ignored.
        switch (e.getTag())
        {
            case "updata":
                search();
                break;
                
            default:
                break;
        }
    }
    
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		hideKeyboard();//隐藏键盘
		// Returning false leaves the touch unconsumed, so the list still scrolls and takes clicks.
		return false;
	}
	
	/**
	 * 隐藏键盘 隐藏游标
	 */
	public void hideKeyboard() 
	{
		// Does nothing unless the search box has focus. Making the root focusable and giving it
		// focus takes the cursor out of the box before the keyboard is dismissed against the
		// root's window token.
		if (mEtSousuo.hasFocus())
		{
			mLlRoot.setFocusable(true);
            mLlRoot.setFocusableInTouchMode(true);
            mLlRoot.requestFocus();
			
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			// 强制隐藏键盘
			imm.hideSoftInputFromWindow(mLlRoot.getWindowToken(), 0);
		}
	}
	
	/**
	 * 使输入框重新获取焦点
	 */
	public void showKeyboard()
	{
		// Focus has to be in the box before showSoftInput, because the keyboard is shown for the
		// view that has focus.
		mEtSousuo.requestFocus();
		
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// 显示键盘
		imm.showSoftInput(mEtSousuo, 0);
	}


	@Override
	public void onBackPressed()
	{
		// Keeps the keyboard from reappearing as the window goes away, then cancels the tagged
		// search so its callbacks do not update this screen after it closes.
		if(mEtSousuo.hasFocus()){
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		}
		OkHttpUtils.getDefaultInstance().cancel(this);
		super.onBackPressed();
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		// Enter is consumed for both key down and key up, but only key down submits. One press
		// therefore searches once and never reaches the box as input.
		if (keyCode==KeyEvent.KEYCODE_ENTER)
        {
            if (event.getAction() == KeyEvent.ACTION_DOWN)
            {
                onSearchSubmit();
            }
		    return true;
        }
        return false;
	}
	
	/**
	 * The following fields are filled by the generated SearchOrderActivity$$ViewBinder during
	 * onCreate and are null before ButterKnife.bind(this) runs.
	 */
	@Bind(R.id.tv_activity_title)
    TextView mTvActivityTitle;
    @Bind(R.id.iv_left_title_button)
    ImageView mIvLeftTitleButton;
    @Bind(R.id.iv_right_title_button)
    ImageView mIvRightTitleButton;
    @Bind(R.id.tv_right_title_button)
    TextView mTvRightTitleButton;
    @Bind(R.id.buttom_line)
    TextView mButtomLine;
    @Bind(R.id.rl_title)
    RelativeLayout mRlTitle;
    @Bind(R.id.error_btn_retry)
    Button mErrorBtnRetry;
    @Bind(R.id.ll_load_error)
    LinearLayout mLlLoadError;
    @Bind(R.id.et_sousuo)
    EditText mEtSousuo;
    @Bind(R.id.rl_sousuo)
    RelativeLayout mLlSousuo;
    @Bind(R.id.listview)
    ListView mListview;
    @Bind(R.id.ll_root)
    LinearLayout mLlRoot;
    @Bind(R.id.ll_my_order_none)
    LinearLayout mLlMyOrderNone;
    @Bind(R.id.iv_delete)
    ImageView mIvDelete;
    @Bind(R.id.tv_search)
    TextView mTvSearch;
}
