/*
 * Renders an order's list of service goods and the customer action rows beneath it, in a
 * LinearLayout inflated from view_uyes_goods_info. setData copies the order's ids and amounts into
 * fields, builds one row per good in fillGoodsList, and then sets the paid, wait-to-pay and
 * add-service rows in updateActionButtons. The fill step can raise feePending and clear
 * partsComplete, and the later step reads both flags. Goods not yet repaired or maintained pass
 * through ShopCartManager, keyed by the work id, and deleting one rebuilds the whole view by
 * calling setData again. Taps lead to add-service and settlement activities, and validateSettled
 * lets a caller stop while a payment or a list confirmation is still open.
 */
package com.ralrarex.parttime.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.global.dialog.ImgDialog;
import com.ralrarex.global.framework.utils.ClickUtils;
import com.ralrarex.global.utils.ImageLoader;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.GoodInfoBean;
import com.ralrarex.parttime.bean.InstallOrderBean;
import com.ralrarex.parttime.ui.order.add_project.hydropower.HydropowerAddServiceActivity;
import com.ralrarex.parttime.ui.order.add_project.maintain.MaintainAddServiceActivity;
import com.ralrarex.parttime.ui.order.add_project.repair.AddRepairListActivity;
import com.ralrarex.parttime.ui.order.add_project.repair.AddRepairProjectActivity;
import com.ralrarex.parttime.ui.order.cart.ShopCartManager;
import com.ralrarex.parttime.ui.order.settlement.hydropower.HydropowerSettlementListActivity;
import com.ralrarex.parttime.ui.order.settlement.maintain.MaintainSettlementListActivity;
import com.ralrarex.parttime.ui.order.settlement.repair.RepairSettlementListActivity;
import com.zhy.view.flowlayout.FlowLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for the two rows that updateActionButtons wires up, the add-service
 * row and the fee-details text, and onClick tells them apart by view id.
 */
public class UyesGoodsInfoView extends LinearLayout implements View.OnClickListener {
  /**
   * These unannotated view fields point at the parts of whichever goods row or part row was
   * inflated last, because createGoodsView and getItemFixPartView reassign them. Each row must
   * therefore be filled right after it is created and before the next one is inflated.
   */
  private TextView categoryNameText;
  private TextView partOrSpecText;
  private TextView itemPartSumText;
  private TextView itemPartPriceText;
  private TextView itemPartNumText;
  private TextView itemPartNameText;
  private LinearLayout partListLayout;
  private TextView brandText;
  private FlowLayout faultFlowLayout;
  private TextView faultDescText;
  private LinearLayout itemPartListLayout;
  private LinearLayout fixPartListLayout;
  private TextView nameText;
  private TextView levelText;
  private TextView levelPriceText;
  private LinearLayout levelLayout;
  private LinearLayout detailsLayout;
  private LinearLayout masterInfoLayout;
  private TextView deleteText;
  private TextView addOrModifyPartText;
  private TextView numText;
  private TextView propertyNameText;
  private ImageView goodImage;
  private TextView taskNameText;
  private TextView otherFeePriceText;
  private TextView otherFeeText;
  private LinearLayout otherFeeLayout;
  @BindView(R.id.label_remark) TextView mLabelRemark;
  /**
   * sidType, workId, orderId, isSd and waitPayPrice are copied from the order in setData and read
   * later by the click handlers, so every tap acts on the order passed in most recently.
   */
  private int sidType;
  private String workId;
  private String orderId;
  private int isSd;
  private float waitPayPrice;
  private Activity activity;
  /**
   * True while the customer still owes a payment or must confirm a settlement list. setData sets
   * it from waitPayPrice, fillGoodsList raises it for local cart goods and unsaved repairs, and
   * updateActionButtons and validateSettled read it.
   */
  private boolean feePending;
  /**
   * Cleared when a repair good still has no part details in the cart. While it is false the
   * wait-pay row stays hidden, even if feePending is true.
   */
  private boolean partsComplete = true;

  @BindView(R.id.ll_service_project) LinearLayout mLlServiceProject;
  @BindView(R.id.tv_service_project) TextView mTvServiceProject;
  @BindView(R.id.tv_check_fee_details) TextView mTvCheckFeeDetails;
  @BindView(R.id.tv_cus_wait_pay_price) TextView mTvCusWaitPayPrice;
  @BindView(R.id.ll_cus_wait_pay_price) LinearLayout mLlCusWaitPayPrice;
  @BindView(R.id.tv_cus_add_service_project_type) TextView mTvCusAddServiceProjectType;
  @BindView(R.id.ll_cus_add_service_project_type) LinearLayout mLlCusAddServiceProjectType;
  @BindView(R.id.ll_cus_add_service_project) LinearLayout mLlCusAddServiceProject;
  @BindView(R.id.tv_has_pay) TextView mTvHasPay;
  @BindView(R.id.ll_has_pay) LinearLayout mLlHasPay;

  public UyesGoodsInfoView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  public UyesGoodsInfoView(Context context) {
    super(context);
    initViews(context);
  }

  /**
   * Inflating with this view as the attached root makes rootView this view, so ButterKnife binds
   * the annotated fields against children of this layout, and every bound id must exist in it.
   */
  private void initViews(Context context) {
    View rootView = LayoutInflater.from(context).inflate(R.layout.view_uyes_goods_info, this);
    ButterKnife.bind(this, rootView);
  }

  /**
   * Must run before validateSettled or any tap, because it sets the activity and ids that those
   * paths use. It may be called again to rebuild from scratch, and the delete handler in
   * fillGoodsList does exactly that.
   */
  public void setData(Activity activity, final InstallOrderBean order) {
    this.activity = activity;
    // With a merchant name such as "A" the title becomes the label followed by "(A)"; an empty or
    // null name leaves the plain label.
    if (TextUtils.isEmpty(order.getMerchant_name())) {
      mTvServiceProject.setText("服务项目");
    } else {
      mTvServiceProject.setText("服务项目(" + order.getMerchant_name() + ")");
    }

    // sid 1 and 11 share one remark text, and every other sid gets the other one.
    if ((order.getSid() == 1) || (order.getSid() == 11)) {
      mLabelRemark.setText("注：图片仅供参考，具体安装商品由客户实物验收品为准。");
    } else {
      mLabelRemark.setText("注：图片仅供参考，请以商品实物为准。");
    }

    sidType = order.getSid_type();
    workId = order.getWork_id();
    orderId = order.getOrder_id();
    isSd = order.getIs_sd();
    waitPayPrice = order.getWaitpay_price();
    // Example: waitpay_price 0.0 leaves feePending false until fillGoodsList finds a local cart
    // good or an unsaved repair; 12.5 sets it true right away.
    if (waitPayPrice > 0) {
      feePending = true;
    } else {
      feePending = false;
    }
    // Reset here because fillGoodsList only ever sets it to false, so without this a false value
    // from an earlier render would carry over.
    partsComplete = true;
    // The fill must come before updateActionButtons, because the fill may change feePending and
    // partsComplete, which decide whether the wait-pay row appears.
    fillGoodsList(order);
    updateActionButtons(order);
  }

  /**
   * Runs after fillGoodsList, so wherever it sets the visibility of the add-service rows, its
   * choice replaces what the fill set.
   */
  private void updateActionButtons(InstallOrderBean order) {
    // sid 16 never shows the paid row. Other sids show it only when has_pay is a positive number
    // and nothing waits for payment.
    if (order.getSid() == 16) {
      mLlHasPay.setVisibility(View.GONE);
    } else {
      // A non-empty has_pay must be numeric text, since Float.parseFloat throws
      // NumberFormatException otherwise. Example: has_pay "30" with waitpay 0 shows the row with
      // "30", while the same has_pay with waitpay 5 hides it.
      if (!TextUtils.isEmpty(order.getHas_pay()) && (Float.parseFloat(order.getHas_pay()) > 0) && order.getWaitpay_price() <= 0) {
        mLlHasPay.setVisibility(View.VISIBLE);
        mTvHasPay.setText(order.getHas_pay());
      } else {
        mLlHasPay.setVisibility(View.GONE);
      }
    }

    // The whole customer action block appears only at work status 302 on sid_type 1 or 2, and
    // stays hidden in every other case.
    if ((order.getWork_status() == 302) && (order.getSid_type() == 1 || order.getSid_type() == 2)) {
      mLlCusAddServiceProject.setVisibility(View.VISIBLE);
      // The wait-pay row needs both flags. A positive amount shows that amount with the pay label.
      // With no amount, feePending can only have come from fillGoodsList, so the row asks the
      // customer to confirm the list instead.
      if (feePending && partsComplete) {
        mLlCusWaitPayPrice.setVisibility(View.VISIBLE);
        if (order.getWaitpay_price() > 0) {
          mTvCusWaitPayPrice.setText(String.valueOf(order.getWaitpay_price()));
          mTvCheckFeeDetails.setText("立即支付");
        } else {
          mTvCusWaitPayPrice.setText("待确认结算清单");
          mTvCheckFeeDetails.setText("立即确认");
        }
        mTvCheckFeeDetails.setOnClickListener(this);
      } else {
        mLlCusWaitPayPrice.setVisibility(View.GONE);
      }

      // Extra items are offered when the order allows them, except on sid 2 once the fix is
      // committed. The label is filled into text_add_service_type with the repair word for
      // sid_type 2 and the maintenance word otherwise.
      if (order.getIs_able_add_items() == 1 && !(order.getSid() == 2 && order.getIs_commit_fix() == 1)) {
        mLlCusAddServiceProjectType.setVisibility(View.VISIBLE);
        if (order.getSid_type() == 2) {
          mTvCusAddServiceProjectType.setText(String.format(ContextHolder.getString(R.string.text_add_service_type), "维修"));
        } else {
          mTvCusAddServiceProjectType.setText(String.format(ContextHolder.getString(R.string.text_add_service_type), "保养"));
        }
        mLlCusAddServiceProjectType.setOnClickListener(this);
      } else {
        mLlCusAddServiceProjectType.setVisibility(View.GONE);
      }
    } else {
      mLlCusAddServiceProject.setVisibility(View.GONE);
    }
  }

  /**
   * Collects the goods to show in data, then inflates one row per entry. data and order are final
   * so that the per-row delete and edit listeners can reach them.
   */
  private void fillGoodsList(final InstallOrderBean order) {
    final List<GoodInfoBean> data = new ArrayList<>();
    // Old rows and cached heights are dropped together, because heightCache keys are row indices
    // of this render and stale heights would otherwise apply to different rows.
    mLlServiceProject.removeAllViews();
    heightCache.clear();
    final List<GoodInfoBean> goods_list = order.getGoods_list();
    // sid_type 3 shows goods_list as it is, with no cart involved and no editing controls.
    if (order.getSid_type() == 3) {
      // 添加安装商品
      if (goods_list != null) {
        data.addAll(goods_list);
      }
    } else {
      if (goods_list != null) {
        for (int i = 0; i < goods_list.size(); i++) {
          GoodInfoBean goodInfoBean = goods_list.get(i);
          // A good goes straight to the list when it is an other-expense line, is already fixed,
          // belongs to a sid_type 1 order, or any payment is pending. Example: sid_type 2 with
          // nothing owed, good A fixed and good B unfixed: A is listed directly and B is routed to
          // the cart.
          if (goodInfoBean.getIs_other_expense() == 1
              || goodInfoBean.getIs_has_fix() == 1
              || order.getSid_type() == 1
              || waitPayPrice > 0) {
            // 添加其他费用,以修改过的商品
            data.add(goodInfoBean);
          } else {
            // 添加未维修和保养的商品到购物车
            if (ShopCartManager.getInstance(activity).queryGoodInfo(workId, goodInfoBean.getOrder_goods_id()) == null) {
              goodInfoBean.setUuid(goodInfoBean.getOrder_goods_id());
              goodInfoBean.setGood_id(goodInfoBean.getGoods_no());
              boolean aBoolean = ShopCartManager.getInstance(activity).insertGoodInfo(workId, goodInfoBean.getOrder_goods_id(), goodInfoBean);
              if (!aBoolean) {
                Toast.makeText(ContextHolder.getContext(), "商品添加失败！", Toast.LENGTH_SHORT).show();
              }
            }
          }
        }
      }
      // Cart goods are appended only when nothing waits for payment. When something does, the
      // condition above already sends every good straight to data.
      if (waitPayPrice <= 0) {
        List<GoodInfoBean> goodInfoBeen = ShopCartManager.getInstance(activity).queryGoodInfoList(workId);
        if (goodInfoBeen != null) {
          data.addAll(goodInfoBeen);
        }
      }
    }

    if (data.size() > 0) {
      mLlServiceProject.setVisibility(View.VISIBLE);
      for (int i = 0; i < data.size(); i++) {
        final GoodInfoBean good = data.get(i);
        // Every row except the last shows its divider line.
        final View goodsView = i == data.size() - 1 ? createGoodsView(View.GONE) : createGoodsView(View.VISIBLE);
        mLlServiceProject.addView(goodsView);
        // These fields now refer to the views of goodsView, which was just inflated.
        categoryNameText.setText(good.getCategory_name());
        propertyNameText.setText(good.getProperty_name());
        numText.setText("x" + String.valueOf(good.getNum()));

        // Tapping the picture opens it in an ImgDialog, and tapping the picture inside the dialog
        // dismisses it. With no picture URL the image keeps its layout default and gets no
        // listener.
        if (!TextUtils.isEmpty(good.getGoods_pic())) {
          ImageLoader.loadImage(good.getGoods_pic(), goodImage, false);
          goodImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
              final ImgDialog dialog = new ImgDialog(activity, R.style.dialog_evaluation, R.layout.dialog_img, good.getGoods_pic());
              dialog.setOnImgClickListener(new ImgDialog.ImgClickListener() {
                @Override
                public void onImgClicked() {
                  dialog.dismiss();
                }
              });
              dialog.show();
            }
          });
        }
        final int work_status = order.getWork_status();
        // Rows are read-only while a payment is pending or on sid_type 3. This also hides the
        // add-service block, but updateActionButtons runs afterwards and decides that block's
        // final state.
        if (order.getWaitpay_price() > 0 || order.getSid_type() == 3) {
          deleteText.setVisibility(View.GONE);
          addOrModifyPartText.setVisibility(View.GONE);
          partListLayout.setVisibility(View.GONE);
          mLlCusAddServiceProject.setVisibility(View.GONE);
        } else {
          if (good.getIs_other_expense() == 1) {
            deleteText.setVisibility(View.GONE);
            addOrModifyPartText.setVisibility(View.GONE);
            partListLayout.setVisibility(View.GONE);
          } else {
            // 设置维修商品信息
            GoodInfoBean.PartListEntity part_list = good.getPart_list();
            GoodInfoBean.PartListEntity part_list_user = good.getPart_list_user();
            // The part_list details take precedence whenever they carry a brand name. Otherwise
            // the part_list_user data is shown, and with neither the part section is hidden.
            if (part_list != null && part_list.getInfo() != null && !TextUtils.isEmpty(part_list.getInfo().getBrand_name())) {
              detailsLayout.setVisibility(View.VISIBLE);
              masterInfoLayout.setVisibility(View.VISIBLE);
              // is_sd 1 rows show only the category and specification header, with the level and
              // other-fee parts hidden. The else branch shows brand, model year, fault tags and
              // level.
              if (order.getIs_sd() == 1) {
                nameText.setText("维修类目:" + part_list.getInfo().getBrand_name());
                levelLayout.setVisibility(View.GONE);
                otherFeeLayout.setVisibility(View.GONE);
                partOrSpecText.setText("维修规格:");
              } else { // 师傅过来维修的数据
                GoodInfoBean.PartListEntity.InfoEntity info = part_list.getInfo();
                brandText.setText("品牌：" + info.getBrand_name());
                String nameTextStr = "生产年限&型号：" + info.getProductive() + "\n维修故障：";
                nameText.setText(nameTextStr);
                faultFlowLayout.removeAllViews();
                if (!TextUtils.isEmpty(info.getFault_type())) {
                  // fault_type is comma-separated, so "a,b" becomes two tags in the flow layout,
                  // which is emptied first so that tags do not pile up.
                  String[] fault_types = info.getFault_type().split(",");
                  for (int j = 0; j < fault_types.length; j++) {
                    faultFlowLayout.addView(createFaultView(fault_types[j]));
                  }
                }
                faultDescText.setText(info.getFault_desc());

                levelLayout.setVisibility(View.VISIBLE);
                levelText.setText("维修级别：".concat(info.getLevel_name()));
                levelPriceText.setText("￥".concat(info.getLevel_income()));

                otherFeeLayout.setVisibility(View.GONE);
                partOrSpecText.setText("配件明细：");
              }
              // One part row per entry. num must parse as an int and sale_price as a BigDecimal,
              // or the render throws. Example: sale_price "12.50" with num "3" shows ￥12.50, x3
              // and a total of ￥37.50.
              List<GoodInfoBean.PartListEntity.ListEntity> list = part_list.getList();
              itemPartListLayout.removeAllViews();
              if (list != null && list.size() > 0) {
                for (int j = 0; j < list.size(); j++) {
                  GoodInfoBean.PartListEntity.ListEntity listEntity = list.get(j);
                  itemPartListLayout.addView(getItemFixPartView());
                  itemPartNameText.setText(listEntity.getAccessories_name());
                  int num = Integer.parseInt(listEntity.getNum());
                  String newType = "x";
                  String nums = newType + String.valueOf(num);
                  itemPartNumText.setText(nums);
                  String sale_price = listEntity.getSale_price();
                  itemPartPriceText.setText("￥" + sale_price);
                  BigDecimal price = new BigDecimal(sale_price);
                  itemPartSumText.setText("￥" + price.multiply(BigDecimal.valueOf(num)).toPlainString());
                }
                fixPartListLayout.setVisibility(View.VISIBLE);
              } else {
                fixPartListLayout.setVisibility(View.GONE);
              }
              partListLayout.setVisibility(View.VISIBLE);
              // The details header's click handler reads this index tag as its heightCache key.
              detailsLayout.setTag(i);
            } else {
              // For the part_list_user data, the details header and master info are hidden, and
              // only the brand, fault tags and an optional description are shown.
              if (part_list_user != null && part_list_user.getInfo() != null && !TextUtils.isEmpty(part_list_user.getInfo().getBrand_name_user())) {//客户报修的数据
                GoodInfoBean.PartListEntity.InfoEntity info = part_list_user.getInfo();
                brandText.setText("品牌：" + info.getBrand_name_user());
                nameText.setText("维修故障：");
                faultFlowLayout.removeAllViews();
                if (!TextUtils.isEmpty(info.getFault_type_user())) {
                  String[] fault_types = info.getFault_type_user().split(",");
                  for (int j = 0; j < fault_types.length; j++) {
                    faultFlowLayout.addView(createFaultView(fault_types[j]));
                  }
                }
                if (!TextUtils.isEmpty(info.getFault_desc_user())) {
                  faultDescText.setText(info.getFault_desc_user());
                  faultDescText.setVisibility(View.VISIBLE);
                } else {
                  faultDescText.setVisibility(View.GONE);
                }

                partListLayout.setVisibility(View.VISIBLE);
                detailsLayout.setVisibility(View.GONE);
                masterInfoLayout.setVisibility(View.GONE);
              } else {
                partListLayout.setVisibility(View.GONE);
              }
            }
            // Editing controls are hidden once work status is 401 or 402. Otherwise the
            // add-service rows are shown, and updateActionButtons may still hide them afterwards.
            if (order.getWaitpay_price() > 0 || work_status == 402 || work_status == 401) {
              deleteText.setVisibility(View.GONE);
              addOrModifyPartText.setVisibility(View.GONE);
              mLlCusAddServiceProjectType.setVisibility(View.GONE);
            } else {
              mLlCusAddServiceProjectType.setVisibility(View.VISIBLE);
              mLlCusAddServiceProject.setVisibility(View.VISIBLE);
              // A local cart good raises feePending, so validateSettled asks for list
              // confirmation. Delete removes the good from the cart by uuid, then setData rebuilds
              // every row from the same order object and the cart. A failed delete only shows a
              // toast.
              if (good.getIs_local_shop_cart() == 1) {
                feePending = true;
                deleteText.setVisibility(VISIBLE);
                deleteText.setOnClickListener(new OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    boolean b = ShopCartManager.getInstance(activity).deleteGoodInfo(workId, good.getUuid());
                    if (b) {
                      mLlServiceProject.removeView(goodsView);
                      data.remove(good);
                      setData(activity, order);
                      mLlServiceProject.requestLayout();
                    } else {
                      Toast.makeText(ContextHolder.getContext(), "删除失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }
                  }
                });
              } else {
                deleteText.setVisibility(GONE);
              }
              // An unsaved repair (sid_type 2, not fixed, status 302) raises feePending. When the
              // cart has no detail data for its uuid, the label asks to add parts and
              // partsComplete is cleared, which hides the wait-pay row. The empty flag is captured
              // at render time and passed to the repair editor; is_sd orders open the hydropower
              // editor instead.
              if (order.getSid_type() == 2 && good.getIs_has_fix() == 0 && work_status == 302) {
                // 维修未保存
                feePending = true;
                addOrModifyPartText.setVisibility(VISIBLE);
                String uuid = good.getUuid();
                final boolean empty = TextUtils.isEmpty(ShopCartManager.getInstance(activity).queryDetailData(workId, uuid));
                if (empty) {
                  addOrModifyPartText.setText("添加配件");
                  partsComplete = false;
                } else {
                  addOrModifyPartText.setText("修改配件");
                }
                addOrModifyPartText.setOnClickListener(new OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    if (order.getIs_sd() == 0) { // 进入修改商品

                      AddRepairListActivity.start(activity, orderId, workId, good, empty);
                    } else {
                      HydropowerAddServiceActivity.startForEdit(activity, orderId, workId, good);
                    }
                  }
                });
              } else {
                addOrModifyPartText.setVisibility(GONE);
              }
            }
          }
        }
      }
    } else {
      // With no goods the list is hidden and the add-service row is offered, subject to
      // updateActionButtons, which runs next.
      mLlServiceProject.setVisibility(View.GONE);
      mLlCusAddServiceProjectType.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Inflated with a null parent, so FlowLayout supplies the layout params when addView is called.
   */
  private View createFaultView(String s) {
    View views = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.item_fault_view, null);
    TextView tv_fault = views.findViewById(R.id.tv_fault);
    tv_fault.setText(s);
    return views;
  }

  /**
   * Inflates one goods row, points the shared fields at its views, and wires the details header to
   * expand or collapse that row's details section. visible applies only to the divider line.
   */
  private View createGoodsView(int visible) {
    View view = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.item_pic_install, null);
    deleteText = view.findViewById(R.id.tv_delete);
    addOrModifyPartText = view.findViewById(R.id.tv_add_or_modify_part);
    detailsLayout = view.findViewById(R.id.ll_details);
    brandText = view.findViewById(R.id.tv_brand);
    nameText = view.findViewById(R.id.tv_name);
    faultDescText = view.findViewById(R.id.tv_desc);
    faultFlowLayout = view.findViewById(R.id.flow_layout);
    levelText = view.findViewById(R.id.tv_level);
    levelPriceText = view.findViewById(R.id.tv_level_price);
    levelLayout = view.findViewById(R.id.ll_level);
    partOrSpecText = view.findViewById(R.id.tv_part_or_specifications);
    itemPartListLayout = view.findViewById(R.id.ll_item_part_list);
    partListLayout = view.findViewById(R.id.ll_part_list);
    fixPartListLayout = view.findViewById(R.id.ll_fix_part_list);
    masterInfoLayout = view.findViewById(R.id.ll_master_info);

    taskNameText = view.findViewById(R.id.tv_task_name);
    categoryNameText = view.findViewById(R.id.tv_category_name);
    propertyNameText = view.findViewById(R.id.tv_property_name);
    numText = view.findViewById(R.id.tv_num);
    goodImage = view.findViewById(R.id.iv_good);
    otherFeeText = view.findViewById(R.id.tv_other_fee);
    otherFeeLayout = view.findViewById(R.id.ll_other_fee);
    otherFeePriceText = view.findViewById(R.id.tv_other_fee_price);

    final TextView partListText = view.findViewById(R.id.tv_part_list);
    final ImageView partListIcon = view.findViewById(R.id.iv_part_list);
    final LinearLayout showDetailsLayout = view.findViewById(R.id.ll_show_details);
    final TextView line = view.findViewById(R.id.line);

    line.setVisibility(visible);
    detailsLayout.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(final View v) {
        // The height is measured once and then reused, because a collapse leaves the section at
        // height 0 and GONE, so measuring it again would not give its full height. A cached 0 is
        // not trusted and is measured again on the next tap.
        final int index = (int) v.getTag();
        Logger.log("test", "v-id-" + v.getTag());
        final int measuredHeight;
        if (heightCache.get(index) != null && heightCache.get(index) > 0) {
          measuredHeight = heightCache.get(index);
        } else {
          measuredHeight = showDetailsLayout.getMeasuredHeight() * 1;
          heightCache.put(index, measuredHeight);
        }
        Logger.log("test", measuredHeight + "");
        // A section that is GONE expands; any other state collapses.
        if (showDetailsLayout.getVisibility() == GONE) {
          expandDetails(measuredHeight, showDetailsLayout, partListIcon, partListText, v);
        } else {
          collapseDetails(measuredHeight, showDetailsLayout, partListIcon, partListText, v);
        }
      }
    });
    return view;
  }

  /**
   * Same pattern as createGoodsView: the part fields point at the new part row until the next
   * call.
   */
  private View getItemFixPartView() {
    View views = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.item_fix_part_list, null);
    itemPartNameText = views.findViewById(R.id.tv_item_part_name);
    itemPartPriceText = views.findViewById(R.id.tv_item_part_price);
    itemPartNumText = views.findViewById(R.id.tv_item_part_num);
    itemPartSumText = views.findViewById(R.id.tv_item_part_sum_price);
    return views;
  }

  @Override
  public void onClick(View v) {
    // Returns early whenever ClickUtils.isClickAllowed rejects the view.
    if (!ClickUtils.isClickAllowed(v)) {
      return;
    }
    switch (v.getId()) {
      // sidType 1 opens maintenance. sidType 2 opens hydropower when isSd is 1 and repair
      // otherwise. Any other sidType does nothing.
      case R.id.ll_cus_add_service_project_type:
        if (sidType == 1) {  //保养
          MaintainAddServiceActivity.start(activity, orderId, workId);
        } else if (sidType == 2) { // 维修
          if (isSd == 1) {
            HydropowerAddServiceActivity.start(activity, orderId, workId);
          } else {
            AddRepairProjectActivity.start(activity, orderId, workId);
          }
        }
        break;
      case R.id.tv_check_fee_details:
        openSettlementList();
        break;
    }
  }

  /**
   * Maintenance and hydropower pass true when money is owed. The repair settlement takes workId
   * before orderId, and its flag is false when money is owed, the reverse of the other two.
   */
  private void openSettlementList() {
    if (sidType == 1) { // 保养
      if (waitPayPrice > 0) { // 进入结算支付
        MaintainSettlementListActivity.start(activity, orderId, workId, true);
      } else { // 进入结算清单页
        MaintainSettlementListActivity.start(activity, orderId, workId, false);
      }
    } else if (sidType == 2) { // 维修
      if (isSd == 1) { // 水电
        if (waitPayPrice > 0) { // 进入结算支付
          HydropowerSettlementListActivity.start(activity, orderId, workId, true);
        } else { // 进入结算清单页
          HydropowerSettlementListActivity.start(activity, orderId, workId, false);
        }
      } else { // 家电
        if (waitPayPrice > 0) { // 进入结算支付
          RepairSettlementListActivity.start(activity, workId, orderId, false);
        } else { // 进入结算清单页
          RepairSettlementListActivity.start(activity, workId, orderId, true);
        }
      }
    }
  }

  /**
   * Returns true only when feePending is false. Otherwise it shows a toast asking to pay when
   * waitPayPrice is positive, or to confirm the list when it is not, opens the settlement list and
   * returns false. Call it after setData so that the flag reflects the current order.
   */
  public boolean validateSettled() {
    if (feePending) {
      if (waitPayPrice > 0) {
        Toast.makeText(ContextHolder.getContext(), "请先支付金额！", Toast.LENGTH_SHORT).show();
      } else {
        Toast.makeText(ContextHolder.getContext(), "请先确认清单！", Toast.LENGTH_SHORT).show();
      }
      openSettlementList();
      return false;
    } else {
      return true;
    }
  }

  /**
   * Maps a row index to the measured height of that row's details section. fillGoodsList clears it
   * on each render.
   */
  Map<Integer, Integer> heightCache = new HashMap<>();

  /**
   * Grows the section's layout height from 0 to height over 500 ms, setting it on every frame, so
   * the final height is this fixed pixel value. The header stays disabled until the end, so a
   * second tap cannot start a collapse mid-way.
   */
  @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
  public void expandDetails(final int height, final LinearLayout showDetailsLayout, final ImageView partListIcon, final TextView partListText, final View v) {
    ValueAnimator animator = ValueAnimator.ofInt(0, height);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        int integer = (int) animation.getAnimatedValue();
        showDetailsLayout.getLayoutParams().height = integer;
        showDetailsLayout.requestLayout();
      }
    });
    animator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
        showDetailsLayout.setVisibility(View.VISIBLE);
        v.setEnabled(false);
        partListIcon.setRotation(270);
        partListText.setText("收起明细");
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        v.setEnabled(true);
      }

      @Override
      public void onAnimationCancel(Animator animation) {

      }

      @Override
      public void onAnimationRepeat(Animator animation) {

      }
    });
    animator.setDuration(500);
    animator.start();
  }

  /**
   * Shrinks the section linearly from height to 0 over 500 ms. It is set to GONE only at the end
   * so that the shrinking stays visible, and the header is enabled again at that point.
   */
  @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
  public void collapseDetails(int height, final LinearLayout showDetailsLayout, final ImageView partListIcon, final TextView partListText, final View v) {
    ValueAnimator animator1 = ValueAnimator.ofInt(height, 0);
    animator1.setInterpolator(new LinearInterpolator());
    animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        int integer = (int) animation.getAnimatedValue();
        showDetailsLayout.getLayoutParams().height = integer;
        showDetailsLayout.requestLayout();
      }
    });

    animator1.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
        partListIcon.setRotation(90);
        v.setEnabled(false);
        partListText.setText("展开明细");
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        v.setEnabled(true);
        showDetailsLayout.setVisibility(View.GONE);
      }

      @Override
      public void onAnimationCancel(Animator animation) {

      }

      @Override
      public void onAnimationRepeat(Animator animation) {

      }
    });

    animator1.setDuration(500);
    animator1.start();
  }
}
