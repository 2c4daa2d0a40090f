/*
 * Runs the main screen for a logged-in worker, with two bottom-tab layouts: install for master
 * type 0 and repair for master type 1. Each layout is a pager with an indicator and its own
 * fragment list, and only the layout for the master type stored in UserPrefs is visible. Startup
 * sends users without a token to login; otherwise it fires requests whose callbacks show
 * evaluation or bank-card dialogs and swap tab icons to their red-dot variants. EventBus events
 * start photo capture or picking, and finished pictures are uploaded and announced with an
 * upload_pic event. The same events switch roles and deliver the order number that a returning
 * payment result needs. The shared adapter reads the master type, tab arrays and fragment lists on
 * every call, so initFragments must fill them before setupViewPager creates an adapter.
 */
package com.ralrarex.parttime;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.google.gson.Gson;
import com.ralrarex.framework.selectPic.compress.Luban;
import com.ralrarex.framework.view.indicator.FixedIndicatorView;
import com.ralrarex.framework.view.indicator.IndicatorHelper;
import com.ralrarex.framework.view.viewpager.SViewPager;
import com.ralrarex.parttime.Fragment.ContactFragment;
import com.ralrarex.parttime.Fragment.LeaveOrderFragment;
import com.ralrarex.parttime.Fragment.MineFragment;
import com.ralrarex.parttime.Fragment.NewRobOrderFragment;
import com.ralrarex.parttime.Fragment.NewTodayAssignOrderFragment;
import com.ralrarex.parttime.Fragment.OrderFragment;
import com.ralrarex.parttime.Fragment.ToHomeTaskFragment;
import com.ralrarex.parttime.helper.OssUploader;
import com.ralrarex.parttime.helper.UserPrefs;
import com.ralrarex.parttime.helper.LoginHelper;
import com.ralrarex.parttime.helper.PaymentResultHandler;
import com.ralrarex.parttime.helper.ErrorReporter;
import com.ralrarex.parttime.bean.AliResultBean;
import com.ralrarex.parttime.bean.EvaluationDialogBean;
import com.ralrarex.parttime.bean.EventBusBean;
import com.ralrarex.parttime.bean.SpotCountBean;
import com.ralrarex.parttime.bean.UserHasBankBean;
import com.ralrarex.parttime.config.AppContext2;
import com.ralrarex.parttime.dialog.EvaluationDialog;
import com.ralrarex.parttime.dialog.GuideDialog;
import com.ralrarex.parttime.dialog.NotifyDialog;
import com.ralrarex.parttime.dialog.SelectRoleDialog;
import com.ralrarex.parttime.framework.base.BaseActivity;
import com.ralrarex.parttime.framework.base.BaseFragment;
import com.ralrarex.parttime.framework.okhttputils.OkHttpUtils;
import com.ralrarex.parttime.framework.okhttputils.builder.ParamsRequestBuilder;
import com.ralrarex.parttime.framework.okhttputils.callback.ResultCallback;
import com.ralrarex.parttime.framework.utils.CameraUtils;
import com.ralrarex.parttime.framework.utils.FileUtils;
import com.ralrarex.parttime.framework.utils.ImageFileUtils;
import com.ralrarex.parttime.framework.utils.LogUtils;
import com.ralrarex.parttime.framework.utils.StoragePaths;
import com.ralrarex.parttime.service.MasterService;
import com.ralrarex.parttime.view.BankPerfectTipDialog;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Pending evaluations from the comment endpoint; this stays null until a non-empty response
     * arrives. The index below points at the entry whose dialog is open or due next, and it only
     * ever increases.
     */
    private List<EvaluationDialogBean.DataEntity> evaluations;
    private int evaluationIndex = 0;

    @Bind(R.id.viewpager_install)
    SViewPager mViewpagerInstall;
    @Bind(R.id.indicatorView_install)
    FixedIndicatorView mIndicatorViewInstall;
    @Bind(R.id.ll_install)
    LinearLayout mLlInstall;

    @Bind(R.id.viewpager_repair_maintenance)
    SViewPager mViewpagerRepairMaintenance;
    @Bind(R.id.indicatorView_repair_maintenance)
    FixedIndicatorView mIndicatorViewRepairMaintenance;
    @Bind(R.id.ll_repair_maintenance)
    LinearLayout mLlRepairMaintenance;

    @Bind(R.id.tv_master_type)
    TextView mTvMasterType;

    /**
     * Created lazily by setupViewPager, at most once per role, so a null helper means that role's
     * layout has not been set up yet.
     */
    private IndicatorHelper installIndicatorHelper;
    private MyAdapter installAdapter;
    private IndicatorHelper repairIndicatorHelper;
    private MyAdapter repairAdapter;


    /**
     * Title and icon resource arrays, parallel by position to the fragment lists. initFragments
     * fills them, and updateSpotCount swaps icon slots between plain and red-dot selectors.
     */
    private int[] installTabTitles;
    private int[] repairTabTitles;
    private int[] installTabIcons;
    private int[] repairTabIcons;
    /**
     * Initial tab index from the intent's type extra, default 0. It is applied only when a helper
     * is first created.
     */
    private int tabType;
    /**
     * Local path of the picture being captured or picked. It is set before the camera starts or
     * when the picker returns, and set to null once an upload attempt finishes.
     */
    private String picturePath;

    /**
     * A value of -1 means back has not been pressed yet; see onBackPressed.
     */
    private long lastBackPressTime = -1L;

    /**
     * Each list is built once by initFragments and never cleared, so switching roles back and
     * forth reuses the same fragment instances.
     */
    private List<BaseFragment> installFragments = new ArrayList<BaseFragment>();
    private List<BaseFragment> repairFragments = new ArrayList<BaseFragment>();

    private String uploadedPicUrl;
    /**
     * Work order number from the action_finish_msf_work_id event. A payment result arriving under
     * request 9999 is only handled when it is set.
     */
    private String orderNumber;

    private boolean isFirstLaunch = true;

    /**
     * Adds only the isfirst extra and no type extra, so initTabs falls back to tab 0.
     */
    public static void start(Context context, boolean isFirstLaunch) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("isfirst", isFirstLaunch);
        context.startActivity(intent);
    }

    /**
     * Handles a relaunch of the running instance. Storing the new intent lets initTabs read its
     * extras, and initFragments and setupViewPager skip work already done, so the selected page
     * does not move. Instead, when the requested type is 0 and the active adapter has more than
     * two pages, the first page's fragment is told to switch to its own first inner tab.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initFragments();
        initTabs();
        if (UserPrefs.getInstance().getMasterType() == 0) {
            if (tabType == 0 && installAdapter != null && installAdapter.getCount() > 2) {
                // Page 0 is always the first fragment initFragments adds for the role:
                // ToHomeTaskFragment for install and OrderFragment for repair, which is what makes
                // these casts hold.
                ToHomeTaskFragment installFragment = (ToHomeTaskFragment) installAdapter.getFragmentForPage(tabType);
                if (installFragment != null) {
                    installFragment.setCurrentTab(0);
                }
            }
        } else {
            if (tabType == 0 && repairAdapter != null && repairAdapter.getCount() > 2) {
                OrderFragment repairFragment = (OrderFragment) repairAdapter.getFragmentForPage(tabType);
                if (repairFragment != null) {
                    repairFragment.setCurrentTab(0);
                }
            }
        }
    }

    /**
     * Views must be bound before init, because the setup steps in init use the bound pager,
     * indicator and label fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_1);
        ButterKnife.bind(this);
        init();
    }

    /**
     * With no stored token, the user is sent to login and the activity finishes without touching
     * any view. Otherwise the network calls run asynchronously. initFragments must run before
     * initTabs, because the adapter that setupViewPager creates reads the arrays and lists
     * initFragments fills. loadSpotCount is started after the adapter exists, since its callback
     * notifies that adapter.
     */
    private void init() {
        if (UserPrefs.getInstance().getToken() == null) {
            LoginActivity.start(this);
            finish();
        } else {
            loadComments();
            showNotifyDialog();
            LoginHelper.init(this);
            MasterService.start();
            loadConfig();
            initFragments();
            initTabs();
            loadSpotCount();
            checkBankCard();
            // 确保目录存在
            File pictureStorageDir = new File(StoragePaths.APP_DIR);
            // Photos from takePhoto and verified payment result files are written under this
            // directory.
            if (pictureStorageDir.exists()) {
                LogUtils.debug("MainActivity", "目录创建成功");
            } else {
                pictureStorageDir.mkdirs();
                LogUtils.debug("MainActivity", "目录重新创建成功");
            }
        }
    }

    /**
     * 获取 超时订单/新订单 数量
     */
    private void loadSpotCount() {
        // The repair endpoint is the default, and install workers (master type 0) use a separate
        // counting endpoint. Both responses are parsed as SpotCountBean.
        String url = "http://api.backend.example/v2/task/get-spot-count";
        if (UserPrefs.getInstance().getMasterType() == 0) {
            url = "http://api.backend.example/v3/work/list-count";
        }
        OkHttpUtils.post().url(url).setFlag(false).build().execute(new ResultCallback<SpotCountBean>() {
            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                LogUtils.error("main-activity", "拉取 超时订单/新订单 数量失败");
            }

            @Override
            public void onResponse(SpotCountBean response, int id) {
                // Request errors only log and non-200 statuses are ignored, so the icons keep the
                // state restored from UserPrefs.
                if (response != null && response.getStatus() == 200) {
                    SpotCountBean.DataEntity data = response.getData();
                    if (data == null)
                        return;
                    updateSpotCount(data);
                }
            }
        });
    }

    /**
     * Chooses plain or red-dot icons from the counts and saves each flag in UserPrefs so
     * initFragments can restore the same icons later. For install, slot 0 follows the visit count
     * and slot 1 the contact count. For repair, slot 1 follows overdue orders and slot 2 new
     * orders. For example, over_time 3 and new_order 0 give repair icons order, leave_order2,
     * main, mine. The adapter is then notified so the tabs can be redrawn from the arrays.
     */
    private void updateSpotCount(SpotCountBean.DataEntity data) {
        int overTimeSpotCount = data.getOver_time();
        int newTaskSpotCount = data.getNew_order();
        int contactSpotCount = data.getContact_count();
        int visitSpotCount = data.getVisit_count();

        if (UserPrefs.getInstance().getMasterType() == 0) {
            if (visitSpotCount > 0) {
                installTabIcons[0] = R.drawable.selector_order_red;
                UserPrefs.getInstance().setHasVisitSpot(true);
            } else {
                installTabIcons[0] = R.drawable.selector_order;
                UserPrefs.getInstance().setHasVisitSpot(false);
            }
            if (contactSpotCount > 0) {
                installTabIcons[1] = R.drawable.selector_leave_order2;
                UserPrefs.getInstance().setHasContactSpot(true);
            } else {
                installTabIcons[1] = R.drawable.selector_leave_order;
                UserPrefs.getInstance().setHasContactSpot(false);
            }
            installAdapter.notifyDataSetChanged();
        } else {
            if (overTimeSpotCount > 0) {
                repairTabIcons[1] = R.drawable.selector_leave_order2;
                UserPrefs.getInstance().setHasOverTimeSpot(true);
            } else {
                repairTabIcons[1] = R.drawable.selector_leave_order;
                UserPrefs.getInstance().setHasOverTimeSpot(false);
            }
            if (newTaskSpotCount > 0) {
                repairTabIcons[2] = R.drawable.selector_main2;
                UserPrefs.getInstance().setHasNewOrderSpot(true);
            } else {
                repairTabIcons[2] = R.drawable.selector_main;
                UserPrefs.getInstance().setHasNewOrderSpot(false);
            }
            repairAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows a non-cancelable prompt only when the status is 200 and has_bank is 0, and its button
     * opens the bank card screen. A response without data, or with any other status or value,
     * shows nothing.
     */
    private void checkBankCard() {
        String url = "http://api.backend.example/v1/user/has-bank";
        OkHttpUtils.post().url(url).setFlag(false).build().execute(new ResultCallback<UserHasBankBean>() {
            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                LogUtils.error("main-activity", "拉取银行卡信息是否完善失败");
            }

            @Override
            public void onResponse(UserHasBankBean response, int id) {
                if (response.getData() == null) return;
                if (response.getStatus() == 200 && response.getData().getHas_bank() == 0) {
                    final BankPerfectTipDialog dialog = new BankPerfectTipDialog(MainActivity.this,
                            R.style.dialog_evaluation, R.layout.dialog_bank_perfect);
                    dialog.setCancelable(false);
                    dialog.setOnPerfectClickListener(new BankPerfectTipDialog.OnPerfectClickListener() {
                        @Override
                        public void onPerfect() {
                            MyBankCardActicity.startWithBroadcast(MainActivity.this, true);
                        }
                    });
                    dialog.show();
                }
            }
        });
    }

    /**
     * A non-empty list replaces evaluations and starts the dialog chain at evaluationIndex, which
     * begins at 0. Request errors are ignored, and so is an empty list.
     */
    private void loadComments() {
        String url = "http://api.backend.example/v2/task/comment";
        OkHttpUtils.post().url(url).setFlag(false).build().execute(
                new ResultCallback<EvaluationDialogBean>() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(EvaluationDialogBean response, int id) {
                        if (response.getData() == null || response.getData().size() < 1)
                            return;
                        evaluations = response.getData();
                        showEvaluationDialog(evaluationIndex);
                    }
                });
    }

    /**
     * Three flows return here. Request and result 257 come back from order details to continue the
     * evaluation chain, 4000 and 5000 deliver a camera photo or a picked picture to upload, and
     * 9999 delivers a payment result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // onViewOrder already advanced evaluationIndex before opening the details, so this shows
        // the next entry if one remains.
        if (resultCode == 257) {
            if (requestCode == 257) {
                if (evaluationIndex < evaluations.size()) {
                    showEvaluationDialog(evaluationIndex);
                }
            }
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 4000:
                    // takePhoto set picturePath before the camera started. On success, compression
                    // replaces it with the compressed file before uploading.
                    if (TextUtils.isEmpty(picturePath)) {
                        Toast.makeText(this, "图片路径有误！", Toast.LENGTH_SHORT).show();
                    } else {
                        Luban.compress(this, picturePath, new Luban.CompressListener() {
                            @Override
                            public void onComplete(String compressPath) {
                                picturePath = compressPath;
                                uploadPic();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On a compression error, the original image is uploaded instead,
                                // using the path ImageFileUtils resolves, and the error is
                                // reported.
                                Toast.makeText(AppContext2.getContext(), "压缩出错，正在重新上传！", Toast.LENGTH_SHORT).show();
                                String imagePath = ImageFileUtils.getImagePath(picturePath);
                                picturePath = imagePath;
                                uploadPic();
                                ErrorReporter.report(MainActivity.this, e);
                            }
                        });
                    }
                    break;
                case 5000:
                    // The picker returns the chosen path in the action_select_picture extra.
                    picturePath = data.getStringExtra("action_select_picture");
                    uploadPic();
                    break;
                case 9999:
                    // The raw result JSON is logged and parsed with Gson. When it is verified, it
                    // is saved under APP_DIR with its outer id as the file name.
                    String resultToPartner = data.getStringExtra("ResultToPartner");
                    LogUtils.debug("ali", resultToPartner);
                    AliResultBean aliResultBean = null;
                    try {
                        aliResultBean = new Gson().fromJson(resultToPartner, AliResultBean.class);
                        if (aliResultBean == null) {
                            Toast.makeText(AppContext2.getContext(), "数据异常，请联系客服！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (aliResultBean.isVerifysuccess()) {
                            String resultFilePath = StoragePaths.APP_DIR + aliResultBean.getOuterId();
                            // The outer id comes from the result data, so the target path is
                            // checked first. An id such as ../c resolves beside the directory
                            // rather than inside it, and nothing is written.
                            if (isInsideDir(StoragePaths.APP_DIR, resultFilePath)) {
                                FileUtils.writeFile(resultFilePath, resultToPartner, false);
                            } else {
                                LogUtils.error("main-activity", "支付结果文件路径无效");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorReporter.report(this, e);
                    } finally {
                        // finally also runs after the early return for a null bean. The handler is
                        // called only when an order number has arrived through EventBus and the
                        // result parsed and verified; a missing order number only produces a
                        // toast.
                        if (TextUtils.isEmpty(orderNumber)) {
                            Toast.makeText(AppContext2.getContext(), "工单号为空，请联系技术部！", Toast.LENGTH_SHORT).show();
                        } else {
                            if (aliResultBean != null && aliResultBean.isVerifysuccess()) {
                                PaymentResultHandler.handle(this, resultToPartner, orderNumber);
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Compares canonical paths, which resolve . and .. segments, so the check sees where the file
     * really lands. The separator appended to the base keeps a sibling such as /a/bc from passing
     * as inside /a/b. The base directory itself does not count as inside.
     */
    private static boolean isInsideDir(String baseDir, String path) throws IOException {
        String base = new File(baseDir).getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.startsWith(prefix);
    }

    /**
     * The listener reads evaluationIndex rather than index, and the two match because every caller
     * passes evaluationIndex. Confirm marks the entry read and shows the next one directly.
     * Viewing the order marks it read, advances the index and leaves the next dialog to
     * onActivityResult. With three entries, three confirms show entries 0, 1 and 2, and then the
     * index equals the size and the chain stops.
     */
    private void showEvaluationDialog(int index) {
        final EvaluationDialog dialog = new EvaluationDialog(this, R.style.dialog_evaluation,
                R.layout.dialog_evaluation, evaluations.get(index));
        dialog.setOnEvaluationClickListener(new EvaluationDialog.OnEvaluationClickListener() {
            @Override
            public void onConfirm() {
                setCommentRead(evaluations.get(evaluationIndex).getId());
                dialog.dismiss();
                evaluationIndex++;
                if (evaluationIndex < evaluations.size()) {
                    showEvaluationDialog(evaluationIndex);
                }
            }

            @Override
            public void onViewOrder() {
                String orderId = evaluations.get(evaluationIndex).getOrder_id();
                String workId = evaluations.get(evaluationIndex).getTask_id();
                setCommentRead(evaluations.get(evaluationIndex).getId());
                OrderDetailsActivity.startForResult(MainActivity.this,
                        orderId, workId, 257);
                evaluationIndex++;
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The response is only logged and errors are ignored, so nothing here retries or reports a
     * failed call.
     */
    private void setCommentRead(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        String url = "http://api.backend.example/v2/task/set-comment-read";
        ((ParamsRequestBuilder) OkHttpUtils.post().url(url)).params(params).setFlag(false).build().execute(
                new ResultCallback<String>() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.debug("tag-set-comment-read", response);
                    }
                });
    }

    /**
     * Opens the notice dialog only when UserPrefs holds a non-empty notify message. The message is
     * not passed to the dialog here.
     */
    private void showNotifyDialog() {
        String message = UserPrefs.getInstance().getNotifyMessage();
        if (!TextUtils.isEmpty(message)) {
            new NotifyDialog(this).show();
        }
    }

    /**
     * Builds the fragment list and tab arrays for the current master type only, and at most once
     * per type because of the size checks. Repeated calls from onNewIntent or role switches keep
     * the existing fragments. Install gets to-home task, contact, a rob-order page only for role
     * type 2, and mine, so 3 or 4 tabs; repair always gets 4. A master type other than 0 or 1
     * builds nothing.
     */
    private void initFragments() {
        if (UserPrefs.getInstance().getMasterType() == 0 && installFragments.size() == 0) {
            installFragments.add(new ToHomeTaskFragment());
            installFragments.add(new ContactFragment());
            if (UserPrefs.getInstance().getRoleType() == 2) {
                installFragments.add(new NewRobOrderFragment());
                installTabTitles = new int[]{
                        R.string.tohome_task_tab,
                        R.string.contact_task_tab,
                        R.string.rob_order_tab,
                        R.string.mine_tab,
                };
                // Slots 0 and 1 are left empty here and filled below from the saved red-dot flags.
                installTabIcons = new int[4];
                installTabIcons[2] = R.drawable.selector_main;
                installTabIcons[3] = R.drawable.selector_mine;
                // The offscreen limit is one less than the tab count, so every page stays alive
                // once created: 3 for four tabs, 2 for three.
                mViewpagerInstall.setOffscreenPageLimit(3);
            } else {
                installTabTitles = new int[]{
                        R.string.tohome_task_tab,
                        R.string.contact_task_tab,
                        R.string.mine_tab,
                };
                installTabIcons = new int[3];
                installTabIcons[2] = R.drawable.selector_mine;
                mViewpagerInstall.setOffscreenPageLimit(2);
            }

            if (UserPrefs.getInstance().hasVisitSpot()) {
                installTabIcons[0] = R.drawable.selector_order_red;
            } else {
                installTabIcons[0] = R.drawable.selector_order;
            }

            if (UserPrefs.getInstance().hasContactSpot()) {
                installTabIcons[1] = R.drawable.selector_leave_order2;
            } else {
                installTabIcons[1] = R.drawable.selector_leave_order;
            }
            // Mine is added last so its index matches the last title and icon entry in both
            // layouts.
            installFragments.add(new MineFragment());

        } else if (UserPrefs.getInstance().getMasterType() == 1 && repairFragments.size() == 0) {
            repairTabTitles = new int[]{
                    R.string.today_task_tab,
                    R.string.leave_task_tab,
                    R.string.new_order_tab,
                    R.string.mine_tab,
            };
            repairTabIcons = new int[4];
            repairTabIcons[0] = R.drawable.selector_order;
            if (UserPrefs.getInstance().hasOverTimeSpot()) {
                repairTabIcons[1] = R.drawable.selector_leave_order2;
            } else {
                repairTabIcons[1] = R.drawable.selector_leave_order;
            }
            if (UserPrefs.getInstance().hasNewOrderSpot()) {
                repairTabIcons[2] = R.drawable.selector_main2;
            } else {
                repairTabIcons[2] = R.drawable.selector_main;
            }
            repairTabIcons[3] = R.drawable.selector_mine;
            repairFragments.add(new OrderFragment());
            repairFragments.add(new LeaveOrderFragment());
            repairFragments.add(new NewTodayAssignOrderFragment());
            repairFragments.add(new MineFragment());
            mViewpagerRepairMaintenance.setOffscreenPageLimit(3);
        }
    }

    /**
     * Reads the type and isfirst extras from the current intent, so after onNewIntent they reflect
     * the newest launch. The role label appears only for users allowed to switch master type.
     * Picking a role updates the label, and refreshTabs then builds and shows the layout for
     * whatever master type UserPrefs holds.
     */
    private void initTabs() {
        showGuideIfNeeded();

        useEventBus();
        tabType = getIntent().getIntExtra("type", 0);
        isFirstLaunch = getIntent().getBooleanExtra("isfirst", false);
        setupViewPager();
        if (UserPrefs.getInstance().canSwitchMasterType()) {
            mTvMasterType.setVisibility(View.VISIBLE);
            mTvMasterType.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    SelectRoleDialog dialog = new SelectRoleDialog(MainActivity.this);
                    dialog.show();
                    // The dialog is given the two role titles from tabTitleResIds and the current
                    // master type.
                    dialog.setRoles(tabTitleResIds, UserPrefs.getInstance().getMasterType());
                    dialog.setOnRoleSelectedListener(new SelectRoleDialog.OnRoleSelectedListener() {
                        @Override
                        public void onRoleSelected(int role) {
                            setMasterTypeText(role);
                            refreshTabs();
                        }
                    });

                }
            });
            setMasterTypeText(UserPrefs.getInstance().getMasterType());
        } else {
            mTvMasterType.setVisibility(View.GONE);
        }
    }

    /**
     * Role labels indexed by master type, 0 for install and 1 for maintain and repair, in the same
     * order setMasterTypeText uses.
     */
    private int[] tabTitleResIds = {
            R.string.text_install,
            R.string.text_maintain_repair,
    };

    /**
     * Only install workers get the guide, and only while the show_guide_v2700 flag is still true
     * and the version name equals the one hard-coded here. If the package info cannot be read, the
     * version check is skipped, the flag alone decides, and the exception is reported.
     */
    private void showGuideIfNeeded() {
        if (UserPrefs.getInstance().getMasterType() == 0) {
            try {
                PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
                String currentVersionName = info.versionName;
                if ("2.7.0.0".equals(currentVersionName)
                        && UserPrefs.getInstance().getBoolean("show_guide_v2700", true)) {
                    showGuide();
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                if (UserPrefs.getInstance().getBoolean("show_guide_v2700", true)) {
                    showGuide();
                }
                ErrorReporter.report(this, e);
            }
        }
    }

    /**
     * The flag is cleared before the dialog shows, so later checks skip the guide even if this one
     * is dismissed at once.
     */
    private void showGuide() {
        UserPrefs.getInstance().putBoolean("show_guide_v2700", false);
        GuideDialog guideDialog = new GuideDialog(this);
        guideDialog.show();
    }

    /**
     * The first time a type is shown, this creates its helper and adapter with pager scrolling
     * turned off and applies tabType. The activity is registered as a page listener only for users
     * who may switch roles, since that listener only toggles the role label. Every call shows the
     * current type's layout and hides the other; a master type other than 0 or 1 changes neither.
     */
    private void setupViewPager() {
        if (UserPrefs.getInstance().getMasterType() == 0) {
            if (installIndicatorHelper == null) {
                mViewpagerInstall.setCanScroll(false);
                installIndicatorHelper = new IndicatorHelper(
                        mIndicatorViewInstall, mViewpagerInstall);
                if (UserPrefs.getInstance().canSwitchMasterType()) {
                    mViewpagerInstall.addOnPageChangeListener(this);
                }
                installAdapter = new MyAdapter(getSupportFragmentManager());
                installIndicatorHelper.setAdapter(installAdapter);
                installIndicatorHelper.setCurrentItem(tabType, false);
            }
            mLlInstall.setVisibility(View.VISIBLE);
            mLlRepairMaintenance.setVisibility(View.GONE);
        } else if (UserPrefs.getInstance().getMasterType() == 1) {
            if (repairIndicatorHelper == null) {
                mViewpagerRepairMaintenance.setCanScroll(false);
                repairIndicatorHelper = new IndicatorHelper(
                        mIndicatorViewRepairMaintenance, mViewpagerRepairMaintenance);
                if (UserPrefs.getInstance().canSwitchMasterType()) {
                    mViewpagerRepairMaintenance.addOnPageChangeListener(this);
                }
                repairAdapter = new MyAdapter(getSupportFragmentManager());
                repairIndicatorHelper.setAdapter(repairAdapter);
                repairIndicatorHelper.setCurrentItem(tabType, false);
            }
            mLlInstall.setVisibility(View.GONE);
            mLlRepairMaintenance.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any role other than 0 shows the maintain and repair label.
     */
    public void setMasterTypeText(int role) {
        if (role == 0) {
            mTvMasterType.setText(R.string.text_install);
        } else {
            mTvMasterType.setText(R.string.text_maintain_repair);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Hides the role label on the last tab, mine. That is index 2 for install workers without role
     * type 2, who have three tabs, and index 3 otherwise. For example, an install worker with role
     * type 2 has four tabs, so selecting index 3 hides the label.
     */
    @Override
    public void onPageSelected(int position) {
        if (UserPrefs.getInstance().getMasterType() == 0
                && UserPrefs.getInstance().getRoleType() != 2) {
            if (position == 2) {
                mTvMasterType.setVisibility(View.GONE);
            } else {
                mTvMasterType.setVisibility(View.VISIBLE);
            }
        } else {
            if (position == 3) {
                mTvMasterType.setVisibility(View.GONE);
            } else {
                mTvMasterType.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Leaving takes two presses within 2000 ms. The first press, or one more than two seconds
     * after the last, only shows a hint and records the time. Presses at t=0 and t=1500 exit; at
     * t=0 and t=2500 the second press shows the hint again.
     */
    @Override
    public void onBackPressed() {
        long currentTimeMillis = System.currentTimeMillis();
        if (lastBackPressTime == -1L || currentTimeMillis - lastBackPressTime > 2000L) {
            Toast.makeText(this, R.string.tip_confirm_exit, Toast.LENGTH_SHORT).show();
            lastBackPressTime = currentTimeMillis;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Stores the raw response string as the app config in UserPrefs without parsing it. The params
     * map is empty, and on error nothing is written, so any earlier config stays.
     */
    public void loadConfig() {
        HashMap<String, String> params = new HashMap<>();
        String url = "http://api.backend.example/v1/app/load-conf";
        ((ParamsRequestBuilder) OkHttpUtils.post().url(url)).params(params).setFlag(false).build().execute(new ResultCallback<String>() {
            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                UserPrefs.getInstance().setAppConfig(response);
            }
        });
    }

    /**
     * click_event picks the camera for message 0, which is also used when the message is empty,
     * and the picker for 1; other numbers do nothing. The remaining tags refresh the spot counts,
     * switch roles, or record the work order number.
     */
    @Override
    protected void onEventBus(EventBusBean event) {
        super.onEventBus(event);
        switch (event.getTag()) {
            case "click_event":
                String msg = event.getMsg();
                if (TextUtils.isEmpty(msg)) {
                    msg = "0";
                }
                LogUtils.debug(" CompletePic", "CompletePic-main");
                switch (Integer.parseInt(msg)) {
                    case 0:
                        takePhoto();
                        break;
                    case 1:
                        selectPicture();
                        break;
                }
                break;
            case "update_new_order_red_circle":
                loadSpotCount();
                break;
            case "jump_to_get_block":
                onJumpToGetBlock();
                break;
            // After the role switch, the label's visibility is set again from the current item of
            // the helper for the now-active master type.
            case "action_change_role":
                setMasterTypeText(UserPrefs.getInstance().getMasterType());
                refreshTabs();
                if (UserPrefs.getInstance().getMasterType() == 0) {
                    if (UserPrefs.getInstance().getRoleType() != 2
                            && installIndicatorHelper.getCurrentItem() == 3) {
                        mTvMasterType.setVisibility(View.GONE);
                    } else if (UserPrefs.getInstance().getRoleType() == 2
                            && installIndicatorHelper.getCurrentItem() == 2) {
                        mTvMasterType.setVisibility(View.GONE);
                    } else {
                        mTvMasterType.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (repairIndicatorHelper.getCurrentItem() == 3) {
                        mTvMasterType.setVisibility(View.GONE);
                    } else {
                        mTvMasterType.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case "action_finish_msf_work_id":
                orderNumber = event.getMsg();
                break;
        }
    }

    /**
     * Repeats the setup steps of initTabs without the intent, EventBus and label wiring. A role
     * switch therefore builds the new type's fragments and pager on first use, and afterwards only
     * toggles which layout is visible.
     */
    private void refreshTabs() {
        showGuideIfNeeded();

        initFragments();
        setupViewPager();

    }

    private void onJumpToGetBlock() {
    }

    private void selectPicture() {
        LogUtils.debug(" CompletePic", "selectPic-CompletePic-main");
        Intent intent = new Intent(this, PictureSelectorActivity.class);
        startActivityForResult(intent, 5000);
    }

    /**
     * The file is named after the current time in whole seconds, so 12345678 ms gives 12345.jpg,
     * and two photos taken within the same second share a path. The path is stored before
     * launching so the 4000 result can find it.
     */
    private void takePhoto() {
        LogUtils.debug(" CompletePic", "takePhoto-CompletePic-main");
        long currentTimeMillis = System.currentTimeMillis();
        picturePath = StoragePaths.APP_DIR + currentTimeMillis / 1000 + ".jpg";
        CameraUtils.takePhoto(this, 4000, picturePath);
    }

    /**
     * Uploads picturePath as JPEG behind a loading dialog. On success, the picture URL is built
     * from the returned object key and posted to subscribers as an upload_pic event on the main
     * thread. On failure, the uploader's handler gets the path and dialog on the main thread
     * before the path is cleared. An exception thrown while starting the upload closes the dialog,
     * clears the path and is reported, and an empty path only shows a toast.
     */
    private void uploadPic() {
        if (!TextUtils.isEmpty(picturePath)) {
            showLoadingDialog();
            try {
                OssUploader.upload("image/jpeg", picturePath, new SaveCallback() {
                    @Override
                    public void onSuccess(final String objectKey) {
                        closeLoadingDialog();
                        uploadedPicUrl = "http://pic.backend.example/" + objectKey;
                        LogUtils.debug("test", uploadedPicUrl);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new EventBusBean(uploadedPicUrl, "upload_pic"));
                            }
                        });
                        picturePath = null;
                    }

                    @Override
                    public void onProgress(String objectKey, int byteCount, int totalSize) {
                    }

                    @Override
                    public void onFailure(String objectKey, OSSException ossException) {
                        StringWriter sw = new StringWriter();
                        PrintWriter pw = new PrintWriter(sw);
                        ossException.printStackTrace(pw);
                        LogUtils.debug("Exception", sw.toString());
                        ossException.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                OssUploader.handleFailure(picturePath, mLoadingDialog);
                                picturePath = null;
                            }
                        });
                    }
                });
            } catch (Exception e) {
                picturePath = null;
                closeLoadingDialog();
                Toast.makeText(this, "图片上传失败", Toast.LENGTH_SHORT).show();
                ErrorReporter.report(this, e);
            }
        } else {
            Toast.makeText(AppContext2.getContext(), "图片链接失效", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both adapter instances use this class, and each call picks lists by the master type in
     * UserPrefs, not by the pager the adapter belongs to. Titles, icons and fragments for the
     * current type must therefore already exist, and every position must be in range for them.
     */
    public class MyAdapter extends IndicatorHelper.TabFragmentAdapter {

        public MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }


        @Override
        public int getCount() {
            return UserPrefs.getInstance().getMasterType() == 0 ? installFragments.size() : repairFragments.size();
        }

        /**
         * A recycled tab view keeps its holder under the tag_holder key. A new view is inflated
         * and its icon and label looked up once, then both are set from the arrays at this
         * position.
         */
        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {

            ViewHolder mHolder;
            if (convertView == null) {
                mHolder = new ViewHolder();
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.tab_main, container, false);
                mHolder.mIvIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
                mHolder.mTvContent = (TextView) convertView.findViewById(R.id.tv_content);
                convertView.setTag(R.id.tag_holder, mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag(R.id.tag_holder);
            }

            if (UserPrefs.getInstance().getMasterType() == 0) {
                mHolder.mIvIcon.setImageResource(installTabIcons[position]);
                mHolder.mTvContent.setText(installTabTitles[position]);
            } else {
                mHolder.mIvIcon.setImageResource(repairTabIcons[position]);
                mHolder.mTvContent.setText(repairTabTitles[position]);
            }
            return convertView;
        }

        /**
         * 获取指定位置的Fragment
         */
        @Override
        public Fragment getFragmentForPage(int position) {
            return UserPrefs.getInstance().getMasterType() == 0 ? installFragments.get(position) : repairFragments.get(position);
        }

        /**
         * Holds one tab view's icon and label; getViewForTab fills these fields with findViewById.
         */
        class ViewHolder {
            @Bind(R.id.iv_icon)
            ImageView mIvIcon;
            @Bind(R.id.tv_content)
            TextView mTvContent;
        }
    }

}
