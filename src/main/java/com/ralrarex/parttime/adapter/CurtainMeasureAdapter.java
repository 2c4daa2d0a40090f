/*
 * Renders one expandable measurement form per window, and keeps what is entered in measureMap,
 * keyed by row position and then by string field name. Only the row at selectedPosition is
 * expanded, so only that row gets its inputs inflated, its option list, its click handlers and its
 * picture grid. Choices from the nested DynamicAdapter replace a row's map and trigger a
 * re-render. Typed text goes through shared TextWatchers into the selected row's entries.
 * Visibility, highlights, labels and sample images are all derived from keys such as rail_type,
 * angle, curtains and rail_num. The EditText and container fields are reassigned on every render
 * of the selected row, so the watchers have to be removed before the selection or the data
 * changes, and added again after the fresh views exist.
 */
package com.ralrarex.parttime.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.CurtainMeasureUiBean;
import com.ralrarex.parttime.view.NoScrollListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 智能窗帘测量表
 */

@SuppressWarnings({"unchecked", "ConstantConditions", "StatementWithEmptyBody"})
public class CurtainMeasureAdapter extends BaseAdapter {

    // Source of the row count, the option list and the picture URLs; getView reads it without a
    // null check, so setData must be called before any row is rendered.
    private CurtainMeasureUiBean.DataEntity data;
    private Activity activity;

    // These always refer to the boxes of the most recently rendered selected row; they are null
    // until such a row has been rendered.
    private EditText bInput, l1Input, l2Input, l3Input, l4Input, b1Input, b2Input, newL1Input, newL2Input;
    // Show or hide groups of inputs inside the selected row, according to updateMachineVisibility.
    private LinearLayout multiContainer, lContainer, bContainer, l1Container, l2Container, l3Container,
            l4Container, b1Container, b2Container, newL1Container, newL2Container;
    // The remark box of the selected row; ExtraMessageWatcher copies its text into extra_message.
    private EditText extraInput;
    // Grid adapter of the selected row, recreated on each render; addPicture adds to whichever
    // grid this currently refers to.
    private ImageGridAdapter picAdapter;

    //所有list item对应数据集合，按照position进行索引
    Map<Integer, Map<String, String>> measureMap = new HashMap<>();
    //当前选中的position
    private int selectedPosition = -1;
    //测量数据的监听器，按L、B、L1、L2、L3、L4、B1、B2的顺序添加
    private List<MeasureInputWatcher> watchers = new ArrayList<>();
    //备注的监听器
    private ExtraMessageWatcher extraWatcher;
    // Receives requests to add a picture for a row and to preview the real-picture URL.
    private PicActionListener picListener;
    // One URL shared by the whole adapter, set by updateRealPicVisibility from the data's entity
    // pictures and passed to onPreviewPicture.
    private String realPicUrl;

    // The order in which watchers are added fixes their indices: 0 L, 1 B, 2 L1, 3 L2, 4 L3, 5 L4,
    // 6 B1, 7 B2. attachMeasureWatchers and detachMeasureWatchers depend on those indices.
    public CurtainMeasureAdapter(Activity activity, PicActionListener listener) {
        extraWatcher = new ExtraMessageWatcher();
        this.activity = activity;
        picListener = listener;
        watchers.clear();
        watchers.add(new MeasureInputWatcher("L"));
        watchers.add(new MeasureInputWatcher("B"));
        watchers.add(new MeasureInputWatcher("L1"));
        watchers.add(new MeasureInputWatcher("L2"));
        watchers.add(new MeasureInputWatcher("L3"));
        watchers.add(new MeasureInputWatcher("L4"));
        watchers.add(new MeasureInputWatcher("B1"));
        watchers.add(new MeasureInputWatcher("B2"));
    }

    // Replacing the data throws away every row's stored entries before the list is redrawn.
    public void setData(CurtainMeasureUiBean.DataEntity data) {
        this.data = data;
        measureMap.clear();
        // With -1 this call does nothing, since detaching needs a real selected position equal to
        // the argument.
        detachMeasureWatchers(-1);
        detachExtraWatcher(-1);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One row per window; the count comes from getNums rather than from the size of any list.
        return data == null ? 0 : data.getNums();
    }

    @Override
    public Object getItem(int position) {
        // Rows carry no item object of their own; their entries live in measureMap under the same
        // position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // For the selected row, rebuilds the whole form from measureMap each time: option list,
    // inputs, remark, picture grid and click handlers. Any other row only has its content hidden.
    // Every row gets the title click that switches the selection.
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Reused row views keep their holder in the tag, so views are bound only once per inflated
        // row.
        if (convertView == null) {
            convertView = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.item_curtain_measure, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Logger.log("ysh", "getView() run:" + position);
        // Numbers windows from one, so position 0 is shown as the first window.
        holder.mTextView.setText("第" + (position + 1) + "窗智能窗帘测量");
        // A form with a single window is always expanded with no title, and selectedPosition is
        // forced to 0 so that watchers and clicks write to row 0.
        if (selectedPosition == position || data.getNums() == 1) {
            if (data.getNums() == 1) {
                holder.mLlTitle.setVisibility(View.GONE);
                selectedPosition = 0;
            } else {
                holder.mLlTitle.setVisibility(View.VISIBLE);
            }
            holder.mLlContent.setVisibility(View.VISIBLE);
            //构造某个position对应的Map集合
            if (!measureMap.containsKey(position)) {
                // Each row gets an empty entry map the first time it is expanded; the update
                // helpers below add their default keys to it.
                measureMap.put(position, new HashMap<String, String>());
            }
            // A new option adapter is built on every render and is handed this row's own entry map
            // to show the current choices.
            DynamicAdapter adapter = new DynamicAdapter(data.getList(), measureMap.get(position));
            adapter.setListener(new DynamicAdapter.OnGroupChangeListener() {
                // An option change stores the returned map for this row and removes the watchers
                // while this row is still selected. The re-render then inflates new boxes and
                // shows or hides parts according to the new choice.
                @Override
                public void onChanged(Map<String, String> map) {
                    //监听选择的数据，改变后同步到集合中
                    measureMap.put(position, map);
                    //选项改变时移除监听器并刷新
                    detachMeasureWatchers(position);
                    detachExtraWatcher(position);
                    notifyDataSetChanged();
                }
            });
            holder.mListGridView.setAdapter(adapter);
            //填充测量数据
            holder.mLlMeasureData.removeAllViews();
            // Inflating with attachToRoot returns the container itself, so the lookups that follow
            // search the new measure layout inside it. The old boxes are dropped by
            // removeAllViews.
            View measureView = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.view_measure_data, holder.mLlMeasureData, true);
            newL1Input = measureView.findViewById(R.id.et_new_l1);
            newL2Input = measureView.findViewById(R.id.et_new_l2);
            newL1Container = measureView.findViewById(R.id.ll_new_l1);
            newL2Container = measureView.findViewById(R.id.ll_new_l2);
            bInput = measureView.findViewById(R.id.et_b);
            l1Input = measureView.findViewById(R.id.et_l1);
            l2Input = measureView.findViewById(R.id.et_l2);
            l3Input = measureView.findViewById(R.id.et_l3);
            l4Input = measureView.findViewById(R.id.et_l4);
            b1Input = measureView.findViewById(R.id.et_b1);
            b2Input = measureView.findViewById(R.id.et_b2);
            lContainer = measureView.findViewById(R.id.ll_data_l);
            bContainer = measureView.findViewById(R.id.ll_data_b);
            multiContainer = measureView.findViewById(R.id.ll_data_multi);
            l1Container = measureView.findViewById(R.id.ll_data_l1);
            l2Container = measureView.findViewById(R.id.ll_data_l2);
            l3Container = measureView.findViewById(R.id.ll_data_l3);
            l4Container = measureView.findViewById(R.id.ll_data_l4);
            b1Container = measureView.findViewById(R.id.ll_data_b1);
            b2Container = measureView.findViewById(R.id.ll_data_b2);

            //填充其他部分
            holder.mLlOther.removeAllViews();
            // The remark layout is rebuilt in the same way, so extraInput always points at a
            // freshly inflated box.
            View otherView = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.view_measure_other, holder.mLlOther, true);
            extraInput = otherView.findViewById(R.id.et_explan);

            //初始化示意图
            updateSampleImage(holder, position);
            //初始化真实图的情况
            updateRealPicVisibility(holder, position);
            //初始化真实图的事件
            bindRealPicClick(holder, position);
            //初始化测量数据及其显示
            initMeasureFields(holder, position);
            // Uses the containers just looked up; their visibility follows rail_type, angle,
            // curtains and rail_num.
            updateMachineVisibility(holder, position);
            // Attached only after initMeasureFields has filled the boxes, so filling them does not
            // fire the watchers and rewrite measure_data.
            attachMeasureWatchers();
            //机位选择
            updateMachineLocation(holder, position);
            // The click handlers write straight into this row's map and recolour the two choices
            // in place, without a re-render.
            bindMachineLocationClicks(holder, position);
            //材质的选择
            updateMaterialText(holder, position);
            updateMaterialBackground(holder, position);
            bindMaterialClicks(holder, position);
            //说明
            updateExtraMessage(position);
            // Also added after the remark text is restored, for the same reason as the measure
            // watchers.
            attachExtraWatcher();
            //无论什么条件，图片都要添加
            bindPictures(holder, position);
            // Logs every row's entries as JSON after the form has been built.
            Logger.log("ysh-map", "init conditions:" + new Gson().toJson(measureMap));
        } else {
            // Collapses rows that are not selected; their entries stay in measureMap.
            holder.mLlContent.setVisibility(View.GONE);
            detachMeasureWatchers(position);
            detachExtraWatcher(position);
        }
        //这里实现，点标题一键收缩和展开
        holder.mLlTitle.setOnClickListener(new View.OnClickListener() {
            // Tapping the selected row's title only toggles its content. Tapping another row first
            // detaches the watchers from the old row's boxes, then changes the selection and
            // re-renders.
            @Override
            public void onClick(View v) {
                if (selectedPosition == position) {
                    if (holder.mLlContent.getVisibility() == View.GONE) {
                        holder.mLlContent.setVisibility(View.VISIBLE);
                    } else {
                        holder.mLlContent.setVisibility(View.GONE);
                    }
                } else {
                    detachMeasureWatchers(selectedPosition);
                    detachExtraWatcher(selectedPosition);
                    selectedPosition = position;
                    notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }

    // Shows the real-picture link and sets realPicUrl only for these cases: curtains 1 with
    // rail_type 1; curtains 1 with rail_type 2 and an angle other than "0"; curtains 2 with
    // rail_type 2 and an angle other than "0". Curtains 2 uses the other picture,
    // getYcl_entity_pic. Example: curtains "2", rail_type "2", angle "1" shows the link with that
    // picture. Any other combination hides the link.
    private void updateRealPicVisibility(ViewHolder holder, int position) {
        if (measureMap.containsKey(position)) {
            Map<String, String> conditionMap = measureMap.get(position);
            //判断数据框正确显示
            if (conditionMap.containsKey("curtains") && conditionMap.get("curtains").equals("1")) {
                if (conditionMap.containsKey("rail_type") && conditionMap.get("rail_type").equals("1")) {
                    holder.mTvRealPic.setVisibility(View.VISIBLE);
                    realPicUrl = data.getWcl_entity_pic();
                } else if (conditionMap.containsKey("rail_type") && conditionMap.get("rail_type").equals("2")) {
                    //angle为0时不显示
                    if (conditionMap.containsKey("angle") && !conditionMap.get("angle").equals("0")) {
                        holder.mTvRealPic.setVisibility(View.VISIBLE);
                        realPicUrl = data.getWcl_entity_pic();
                    } else {
                        holder.mTvRealPic.setVisibility(View.GONE);
                    }
                } else {
                    holder.mTvRealPic.setVisibility(View.GONE);
                }
            } else if (conditionMap.containsKey("curtains") && conditionMap.get("curtains").equals("2")) {
                //只有rail_type为2时显示
                if (conditionMap.containsKey("rail_type") && conditionMap.get("rail_type").equals("2")) {
                    //angle为0时不显示
                    if (conditionMap.containsKey("angle") && !conditionMap.get("angle").equals("0")) {
                        holder.mTvRealPic.setVisibility(View.VISIBLE);
                        realPicUrl = data.getYcl_entity_pic();
                    } else {
                        holder.mTvRealPic.setVisibility(View.GONE);
                    }
                } else {
                    holder.mTvRealPic.setVisibility(View.GONE);
                }
            } else {
                holder.mTvRealPic.setVisibility(View.GONE);
            }
        }
    }

    // Recomputes the link state on click so that realPicUrl matches this row's current choices
    // before it is passed on for preview.
    private void bindRealPicClick(final ViewHolder holder, final int position) {
        holder.mTvRealPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateRealPicVisibility(holder, position);
                picListener.onPreviewPicture(realPicUrl);
            }
        });
    }

    // rail_type "1" loads getZg_pic. rail_type "2" loads the left picture for angle "1" and the
    // right picture for angle "2". Anything else, including a missing key, hides the sample image.
    private void updateSampleImage(ViewHolder holder, int position) {
        if (measureMap.containsKey(position)) {
            Map<String, String> conditionMap = measureMap.get(position);
            if (conditionMap.containsKey("rail_type")) {
                if (conditionMap.get("rail_type").equals("1")) {
                    holder.mIvSample.setVisibility(View.VISIBLE);
                    Glide.with(ContextHolder.getContext())
                            .load(data.getZg_pic())
                            .into(holder.mIvSample);
                } else if (conditionMap.get("rail_type").equals("2")) {
                    if (conditionMap.containsKey("angle")) {
                        if (conditionMap.get("angle").equals("1")) {
                            holder.mIvSample.setVisibility(View.VISIBLE);
                            Glide.with(ContextHolder.getContext())
                                    .load(data.getL_left_pic())
                                    .into(holder.mIvSample);
                        } else if (conditionMap.get("angle").equals("2")) {
                            holder.mIvSample.setVisibility(View.VISIBLE);
                            Glide.with(ContextHolder.getContext())
                                    .load(data.getL_right_pic())
                                    .into(holder.mIvSample);
                        } else {
                            holder.mIvSample.setVisibility(View.GONE);
                        }
                    } else {
                        holder.mIvSample.setVisibility(View.GONE);
                    }
                } else {
                    holder.mIvSample.setVisibility(View.GONE);
                }
            } else {
                holder.mIvSample.setVisibility(View.GONE);
            }
        }
    }

    // Keeps measure_data as a JSON string inside the row's string map. A missing or empty value is
    // replaced by a JSON object that holds the seven keys B, L1–L4, B1 and B2, each empty, and the
    // boxes are cleared. A stored value is parsed and each box is filled from its key. The parsed
    // values are cast to String, which matches what MeasureInputWatcher writes.
    private void initMeasureFields(ViewHolder holder, int position) {
        if (measureMap.containsKey(position)) {
            Map<String, String> conditionMap = measureMap.get(position);
            //判断是否存在键值对
            if (conditionMap.containsKey("measure_data")) {
                //存在键值对，且值为空时，重新填充空数据
                if (TextUtils.isEmpty(conditionMap.get("measure_data"))) {
                    Map<String, Object> tempMap = new HashMap<>();
                    tempMap.put("B", "");
                    tempMap.put("L1", "");
                    tempMap.put("L2", "");
                    tempMap.put("L3", "");
                    tempMap.put("L4", "");
                    tempMap.put("B1", "");
                    tempMap.put("B2", "");
                    measureMap.get(position).put("measure_data", new Gson().toJson(tempMap));
                    newL1Input.setText("");
                    newL2Input.setText("");
                    bInput.setText("");
                    l1Input.setText("");
                    l2Input.setText("");
                    l3Input.setText("");
                    l4Input.setText("");
                    b1Input.setText("");
                    b2Input.setText("");
                    Logger.log("ysh-map", "init measure_data:" + new Gson().toJson(measureMap));
                } else {
                    //存在非空数值时,填充测量数据
                    Gson gson = new Gson();
                    Type type = new TypeToken<HashMap<String, Object>>() {
                    }.getType();
                    Map<String, Object> tempMap = gson.fromJson(conditionMap.get("measure_data"), type);
                    // Keys missing from the stored JSON show as empty boxes; the added defaults
                    // stay in this local copy and are not written back.
                    Map<String, Object> testData = new HashMap<>(tempMap);
                    if (testData.containsKey("L1")) {
                        // The new L1 box and the regular L1 box show the same stored L1 value; the
                        // same holds for L2.
                        newL1Input.setText((String) testData.get("L1"));
                    } else {
                        newL1Input.setText("");
                        testData.put("L1", "");
                    }
                    if (testData.containsKey("L2")) {
                        newL2Input.setText((String) testData.get("L2"));
                    } else {
                        newL2Input.setText("");
                        testData.put("L2", "");
                    }
                    if (testData.containsKey("B")) {
                        bInput.setText((String) testData.get("B"));
                    } else {
                        bInput.setText("");
                        testData.put("B", "");
                    }
                    if (testData.containsKey("L1")) {
                        l1Input.setText((String) testData.get("L1"));
                    } else {
                        l1Input.setText("");
                        testData.put("L1", "");
                    }
                    if (testData.containsKey("L2")) {
                        l2Input.setText((String) testData.get("L2"));
                    } else {
                        l2Input.setText("");
                        testData.put("L2", "");
                    }
                    if (testData.containsKey("L3")) {
                        l3Input.setText((String) testData.get("L3"));
                    } else {
                        l3Input.setText("");
                        testData.put("L3", "");
                    }
                    if (testData.containsKey("L4")) {
                        l4Input.setText((String) testData.get("L4"));
                    } else {
                        l4Input.setText("");
                        testData.put("L4", "");
                    }
                    if (testData.containsKey("B1")) {
                        b1Input.setText((String) testData.get("B1"));
                    } else {
                        b1Input.setText("");
                        testData.put("B1", "");
                    }
                    if (testData.containsKey("B2")) {
                        b2Input.setText((String) testData.get("B2"));
                    } else {
                        b2Input.setText("");
                        testData.put("B2", "");
                    }
                }
            } else {
                //不存在键值对时，添加键值对并加入对应position的map中
                Map<String, Object> testMap = new HashMap<>();
                testMap.put("B", "");
                testMap.put("L1", "");
                testMap.put("L2", "");
                testMap.put("L3", "");
                testMap.put("L4", "");
                testMap.put("B1", "");
                testMap.put("B2", "");
                measureMap.get(position).put("measure_data", new Gson().toJson(testMap));
                bInput.setText("");
                l1Input.setText("");
                l2Input.setText("");
                l3Input.setText("");
                l4Input.setText("");
                b1Input.setText("");
                b2Input.setText("");
                Logger.log("ysh-map", "init measure_data:" + new Gson().toJson(measureMap));
            }
        }
    }

    // rail_type "1" shows the L group and hides both the multi group and the machine-position
    // choice; the second L box is hidden only when rail_num is "1", and B is shown only when
    // curtains is "1". rail_type "2" hides L and B. With angle "0" it also hides the multi group
    // and the machine choice. Any other angle shows both, with L3, L4, B1 and B2 only when
    // curtains is "1".
    private void updateMachineVisibility(ViewHolder holder, int position) {
        if (measureMap.containsKey(position)) {
            Map<String, String> conditionMap = measureMap.get(position);
            if (conditionMap.containsKey("rail_type")) {
                if (conditionMap.get("rail_type").equals("1")) {
                    //rail_type为1时显示L，rail_num为1时隐藏第二个L输入
                    multiContainer.setVisibility(View.GONE);
                    holder.mLlMachine.setVisibility(View.GONE);
                    lContainer.setVisibility(View.VISIBLE);
                    if (conditionMap.containsKey("rail_num")) {
                        if (conditionMap.get("rail_num").equals("1")) {
                            newL2Container.setVisibility(View.GONE);
                        } else {
                            newL2Container.setVisibility(View.VISIBLE);
                        }
                    } else {
                        newL2Container.setVisibility(View.VISIBLE);
                    }
                    //curtains为1时才显示B
                    if (conditionMap.containsKey("curtains")) {
                        if (conditionMap.get("curtains").equals("1")) {
                            bContainer.setVisibility(View.VISIBLE);
                        } else if (conditionMap.get("curtains").equals("2")) {
                            bContainer.setVisibility(View.GONE);
                        } else {
                            bContainer.setVisibility(View.GONE);
                        }
                    } else {
                        //没有curtains时
                        bContainer.setVisibility(View.GONE);
                    }
                } else if (conditionMap.get("rail_type").equals("2")) {
                    // Example: rail_type "2", angle "1", curtains "2" leaves the multi group and
                    // the machine choice visible, with the L3, L4, B1 and B2 groups hidden.
                    lContainer.setVisibility(View.GONE);
                    bContainer.setVisibility(View.GONE);
                    //需要检查angle的选择
                    if (conditionMap.containsKey("angle")) {
                        if (conditionMap.get("angle").equals("0")) {
                            multiContainer.setVisibility(View.GONE);
                            holder.mLlMachine.setVisibility(View.GONE);
                        } else {
                            multiContainer.setVisibility(View.VISIBLE);
                            //curtains为1时，显示L3、L4、B1、B2
                            if (conditionMap.containsKey("curtains")) {
                                if (conditionMap.get("curtains").equals("1")) {
                                    l3Container.setVisibility(View.VISIBLE);
                                    l4Container.setVisibility(View.VISIBLE);
                                    b1Container.setVisibility(View.VISIBLE);
                                    b2Container.setVisibility(View.VISIBLE);
                                } else if (conditionMap.get("curtains").equals("2")) {
                                    l3Container.setVisibility(View.GONE);
                                    l4Container.setVisibility(View.GONE);
                                    b1Container.setVisibility(View.GONE);
                                    b2Container.setVisibility(View.GONE);
                                } else {
                                    l3Container.setVisibility(View.GONE);
                                    l4Container.setVisibility(View.GONE);
                                    b1Container.setVisibility(View.GONE);
                                    b2Container.setVisibility(View.GONE);
                                }
                            } else {
                                l3Container.setVisibility(View.GONE);
                                l4Container.setVisibility(View.GONE);
                                b1Container.setVisibility(View.GONE);
                                b2Container.setVisibility(View.GONE);
                            }
                            holder.mLlMachine.setVisibility(View.VISIBLE);
                        }
                    } else {
                        //没有angle时不显示
                        lContainer.setVisibility(View.GONE);
                        bContainer.setVisibility(View.GONE);
                        multiContainer.setVisibility(View.GONE);
                        holder.mLlMachine.setVisibility(View.GONE);
                    }
                } else {
                    //如果都不是，不显示
                    lContainer.setVisibility(View.GONE);
                    bContainer.setVisibility(View.GONE);
                    multiContainer.setVisibility(View.GONE);
                    holder.mLlMachine.setVisibility(View.GONE);
                }
            } else {
                //没有rail_type时不显示
                lContainer.setVisibility(View.GONE);
                bContainer.setVisibility(View.GONE);
                multiContainer.setVisibility(View.GONE);
                holder.mLlMachine.setVisibility(View.GONE);
            }
        }
    }

    // Index mapping is given by the constructor: the new and the regular L1 boxes share the L1
    // watcher, and the L2 boxes share the L2 watcher, so either box writes the same key. The L
    // watcher at index 0 is not added to any box here.
    private void attachMeasureWatchers() {
        newL1Input.addTextChangedListener(watchers.get(2));
        newL2Input.addTextChangedListener(watchers.get(3));
        bInput.addTextChangedListener(watchers.get(1));
        l1Input.addTextChangedListener(watchers.get(2));
        l2Input.addTextChangedListener(watchers.get(3));
        l3Input.addTextChangedListener(watchers.get(4));
        l4Input.addTextChangedListener(watchers.get(5));
        b1Input.addTextChangedListener(watchers.get(6));
        b2Input.addTextChangedListener(watchers.get(7));
    }

    // Acts only when the given position is the selected one, because the input fields refer to
    // that row's boxes. For any other position the call does nothing.
    private void detachMeasureWatchers(int position) {
        if (selectedPosition != -1 && selectedPosition == position) {
            newL1Input.removeTextChangedListener(watchers.get(2));
            newL2Input.removeTextChangedListener(watchers.get(3));
            bInput.removeTextChangedListener(watchers.get(1));
            l1Input.removeTextChangedListener(watchers.get(2));
            l2Input.removeTextChangedListener(watchers.get(3));
            l3Input.removeTextChangedListener(watchers.get(4));
            l4Input.removeTextChangedListener(watchers.get(5));
            b1Input.removeTextChangedListener(watchers.get(6));
            b2Input.removeTextChangedListener(watchers.get(7));
        }
    }

    // "1" highlights the first choice and "2" the second; other values highlight neither. A
    // missing key is stored as "0", so the saved entries always hold the key.
    private void updateMachineLocation(ViewHolder holder, int position) {
        if (measureMap.containsKey(position)) {
            Map<String, String> conditionMap = measureMap.get(position);
            if (conditionMap.containsKey("machine_location")) {
                if (conditionMap.get("machine_location").equals("1")) {
                    holder.mTextViewB1.setBackgroundResource(R.color.new_blue);
                    holder.mTextViewB2.setBackgroundResource(R.color.background);
                } else if (conditionMap.get("machine_location").equals("2")) {
                    holder.mTextViewB1.setBackgroundResource(R.color.background);
                    holder.mTextViewB2.setBackgroundResource(R.color.new_blue);
                } else {
                    holder.mTextViewB1.setBackgroundResource(R.color.background);
                    holder.mTextViewB2.setBackgroundResource(R.color.background);
                }
            } else {
                holder.mTextViewB1.setBackgroundResource(R.color.background);
                holder.mTextViewB2.setBackgroundResource(R.color.background);
                //未选择时记为默认值0
                measureMap.get(position).put("machine_location", "0");
            }
        }
    }

    // Each click recolours both choices and stores "1" or "2" for the row captured at binding
    // time, not for whichever row is selected at click time.
    private void bindMachineLocationClicks(final ViewHolder holder, final int position) {
        holder.mTextViewB1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.mTextViewB1.setBackgroundResource(R.color.new_blue);
                holder.mTextViewB2.setBackgroundResource(R.color.background);
                measureMap.get(position).put("machine_location", "1");
                Logger.log("ysh-map", "change select conditions:" + new Gson().toJson(measureMap));
            }
        });
        holder.mTextViewB2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.mTextViewB1.setBackgroundResource(R.color.background);
                holder.mTextViewB2.setBackgroundResource(R.color.new_blue);
                measureMap.get(position).put("machine_location", "2");
                Logger.log("ysh-map", "change select conditions:" + new Gson().toJson(measureMap));
            }
        });
    }

    // The wall-material label is shown only when install_location is "2"; every other value, or no
    // key, gives the ceiling-material label.
    private void updateMaterialText(ViewHolder holder, int position) {
        if (measureMap.containsKey(position)) {
            Map<String, String> conditionMap = measureMap.get(position);
            if (conditionMap.containsKey("install_location")) {
                if (conditionMap.get("install_location").equals("1")) {
                    holder.mTvMaterial.setText("天花材质");
                } else {
                    if (conditionMap.get("install_location").equals("2")) {
                        holder.mTvMaterial.setText("墙体材质");
                    } else {
                        holder.mTvMaterial.setText("天花材质");
                    }
                }
            } else {
                holder.mTvMaterial.setText("天花材质");
            }
        }
    }

    // Same scheme as machine position, with three choices: "1" to "3" highlight one of them, and a
    // missing key is stored as "0".
    private void updateMaterialBackground(ViewHolder holder, int position) {
        if (measureMap.containsKey(position)) {
            Map<String, String> conditionMap = measureMap.get(position);
            if (conditionMap.containsKey("material")) {
                if (conditionMap.get("material").equals("1")) {
                    holder.mTextViewM1.setBackgroundResource(R.color.new_blue);
                    holder.mTextViewM2.setBackgroundResource(R.color.background);
                    holder.mTextViewM3.setBackgroundResource(R.color.background);
                } else if (conditionMap.get("material").equals("2")) {
                    holder.mTextViewM1.setBackgroundResource(R.color.background);
                    holder.mTextViewM2.setBackgroundResource(R.color.new_blue);
                    holder.mTextViewM3.setBackgroundResource(R.color.background);
                } else if (conditionMap.get("material").equals("3")) {
                    holder.mTextViewM1.setBackgroundResource(R.color.background);
                    holder.mTextViewM2.setBackgroundResource(R.color.background);
                    holder.mTextViewM3.setBackgroundResource(R.color.new_blue);
                } else {
                    holder.mTextViewM1.setBackgroundResource(R.color.background);
                    holder.mTextViewM2.setBackgroundResource(R.color.background);
                    holder.mTextViewM3.setBackgroundResource(R.color.background);
                }
            } else {
                holder.mTextViewM1.setBackgroundResource(R.color.background);
                holder.mTextViewM2.setBackgroundResource(R.color.background);
                holder.mTextViewM3.setBackgroundResource(R.color.background);
                //未选择时记为默认值0
                measureMap.get(position).put("material", "0");
            }
        }
    }

    // Clicks store "1", "2" or "3" under material for the captured row and recolour the three
    // choices directly.
    private void bindMaterialClicks(final ViewHolder holder, final int position) {
        holder.mTextViewM1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.mTextViewM1.setBackgroundResource(R.color.new_blue);
                holder.mTextViewM2.setBackgroundResource(R.color.background);
                holder.mTextViewM3.setBackgroundResource(R.color.background);
                measureMap.get(position).put("material", "1");
                Logger.log("ysh-map", "change select material:" + new Gson().toJson(measureMap));
            }
        });
        holder.mTextViewM2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.mTextViewM1.setBackgroundResource(R.color.background);
                holder.mTextViewM2.setBackgroundResource(R.color.new_blue);
                holder.mTextViewM3.setBackgroundResource(R.color.background);
                measureMap.get(position).put("material", "2");
                Logger.log("ysh-map", "change select material:" + new Gson().toJson(measureMap));
            }
        });
        holder.mTextViewM3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.mTextViewM1.setBackgroundResource(R.color.background);
                holder.mTextViewM2.setBackgroundResource(R.color.background);
                holder.mTextViewM3.setBackgroundResource(R.color.new_blue);
                measureMap.get(position).put("material", "3");
                Logger.log("ysh-map", "change select material:" + new Gson().toJson(measureMap));
            }
        });
    }

    // Restores the remark, or stores an empty one so the key always exists; this runs before
    // attachExtraWatcher so restoring does not fire it.
    private void updateExtraMessage(int position) {
        if (measureMap.containsKey(position)) {
            Map<String, String> conditionMap = measureMap.get(position);
            if (conditionMap.containsKey("extra_message")) {
                extraInput.setText(conditionMap.get("extra_message"));
            } else {
                extraInput.setText("");
                measureMap.get(position).put("extra_message", "");
            }
        }
    }

    private void attachExtraWatcher() {
        extraInput.addTextChangedListener(extraWatcher);
    }

    // Like detachMeasureWatchers, only removes the watcher when the given position is the selected
    // row whose box extraInput refers to.
    private void detachExtraWatcher(int position) {
        if (selectedPosition != -1 && selectedPosition == position) {
            extraInput.removeTextChangedListener(extraWatcher);
        }
    }

    // A new grid adapter with a limit of four pictures is built for each render of the selected
    // row, and is then filled again from front_pic, back_pic, install_pic and extra_pic in that
    // order, with empty entries skipped.
    private void bindPictures(ViewHolder holder, final int position) {
        picAdapter = new ImageGridAdapter(activity, holder.mGridviewPic);
        picAdapter.setMaxCount(4);
        holder.mGridviewPic.setAdapter(picAdapter);
        //点击添加实现监听
        picAdapter.setAddListener(new ImageGridAdapter.OnAddClickListener() {
            @Override
            public void onAddClick() {
                // Only the row position is reported; adding the chosen path is left to the
                // listener's owner, through addPicture.
                picListener.onAddPicture(position);
            }
        });
        //图片数据的回显
        if (measureMap.containsKey(position)) {
            Map<String, String> conditionMap = measureMap.get(position);
            if (conditionMap.containsKey("front_pic") && !TextUtils.isEmpty(conditionMap.get("front_pic"))) {
                picAdapter.addPic(conditionMap.get("front_pic"));
            }
            if (conditionMap.containsKey("back_pic") && !TextUtils.isEmpty(conditionMap.get("back_pic"))) {
                picAdapter.addPic(conditionMap.get("back_pic"));
            }
            if (conditionMap.containsKey("install_pic") && !TextUtils.isEmpty(conditionMap.get("install_pic"))) {
                picAdapter.addPic(conditionMap.get("install_pic"));
            }
            if (conditionMap.containsKey("extra_pic") && !TextUtils.isEmpty(conditionMap.get("extra_pic"))) {
                picAdapter.addPic(conditionMap.get("extra_pic"));
            }
        }
    }

    // Adds the path to the current grid and then copies the grid's URLs, by index, into the four
    // picture keys of the given row. The row's map must already exist. Example: two pictures plus
    // one new path gives three URLs, which set front_pic, back_pic and install_pic; any URL beyond
    // the fourth is ignored.
    public void addPicture(String path, final int position) {
        picAdapter.addPic(path);
        ArrayList<String> picUrls = picAdapter.getPicUrls();
        Map<String, String> conditionMap = measureMap.get(position);
        for (int i = 0; i < picUrls.size(); i++) {
            String picUrl = picUrls.get(i);
            switch (i) {
                case 0:
                    conditionMap.put("front_pic", picUrl);
                    break;
                case 1:
                    conditionMap.put("back_pic", picUrl);
                    break;
                case 2:
                    conditionMap.put("install_pic", picUrl);
                    break;
                case 3:
                    conditionMap.put("extra_pic", picUrl);
                    break;
                default:
                    break;
            }
        }
    }

    // Returns the adapter's own map, not a copy, so changes made by the caller appear in later
    // renders.
    public Map<Integer, Map<String, String>> getMeasureMap() {
        return measureMap;
    }

    // Watchers come off the old row's boxes before the index changes; afterwards the old position
    // no longer matches and they could not be removed this way.
    public void setSelectedPosition(int selectedPosition) {
        detachMeasureWatchers(this.selectedPosition);
        detachExtraWatcher(this.selectedPosition);
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    // The view fields are package-private so the generated binding class can assign and clear
    // them.
    public static class ViewHolder {
        @BindView(R.id.ll_title)
        LinearLayout mLlTitle;
        @BindView(R.id.text_view)
        TextView mTextView;
        @BindView(R.id.image_view)
        ImageView mImageView;
        @BindView(R.id.list_grid_view)
        NoScrollListView mListGridView;
        @BindView(R.id.ll_measure_data)
        LinearLayout mLlMeasureData;
        @BindView(R.id.tv_material)
        TextView mTvMaterial;
        @BindView(R.id.text_view_m1)
        TextView mTextViewM1;
        @BindView(R.id.text_view_m2)
        TextView mTextViewM2;
        @BindView(R.id.text_view_m3)
        TextView mTextViewM3;
        @BindView(R.id.ll_material)
        LinearLayout mLlMaterial;
        @BindView(R.id.gridview_pic)
        GridView mGridviewPic;
        @BindView(R.id.ll_other)
        LinearLayout mLlOther;
        @BindView(R.id.ll_content)
        LinearLayout mLlContent;
        @BindView(R.id.ll_machine)
        LinearLayout mLlMachine;
        @BindView(R.id.tv_real_pic)
        TextView mTvRealPic;
        @BindView(R.id.iv_sample)
        ImageView mIvSample;
        @BindView(R.id.text_view_b1)
        TextView mTextViewB1;
        @BindView(R.id.text_view_b2)
        TextView mTextViewB2;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * EditText框跟随列表复用,需要添加和删除监听器(测量数据监听)
     * 把输入写入当前选中position的measure_data
     */
    private class MeasureInputWatcher implements TextWatcher {
        //对应measure_data中的key值
        private String key;

        public MeasureInputWatcher(String key) {
            this.key = key;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Writes to the currently selected row, not to a row tied to the box. It reads the
         * existing measure_data JSON, or starts an empty map when the value is missing or empty.
         * It then replaces this watcher's key with the typed text, spaces removed, and stores the
         * JSON again. Example: typing "1 50" into the B box turns {"B":"","L1":"12"} into
         * {"B":"150","L1":"12"}.
         */
        @Override
        public void afterTextChanged(Editable et) {
            // Nothing is stored when the selected row has no entry map yet.
            if (measureMap.containsKey(selectedPosition)) {
                Map<String, String> conditionMap = measureMap.get(selectedPosition);
                Map<String, Object> detailMap;
                if (conditionMap.containsKey("measure_data")) {
                    //不为空情况下，保留测量数据；为空情况下，生成新集合并填充
                    if (TextUtils.isEmpty(conditionMap.get("measure_data"))) {
                        detailMap = new HashMap<>();
                    } else {
                        Gson gson = new Gson();
                        Type type = new TypeToken<HashMap<String, Object>>() {
                        }.getType();
                        Map<String, Object> tempMap = gson.fromJson(conditionMap.get("measure_data"), type);
                        detailMap = new HashMap<>(tempMap);
                    }
                } else {
                    //生成新集合并填充
                    detailMap = new HashMap<>();
                }
                detailMap.put(key, et.toString().replace(" ", ""));
                measureMap.get(selectedPosition).put("measure_data", new Gson().toJson(detailMap));
                Logger.log("ysh-map", "change select conditions:" + new Gson().toJson(measureMap));
            }
        }
    }

    /**
     * EditText框跟随列表复用,需要添加和删除监听器(备注监听)
     * 把输入写入当前选中position的extra_message
     */
    private class ExtraMessageWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Stores the remark with all spaces removed under extra_message for the selected row, if
         * that row has an entry map.
         */
        @Override
        public void afterTextChanged(Editable et) {
            if (measureMap.containsKey(selectedPosition)) {
                measureMap.get(selectedPosition).put("extra_message", et.toString().replace(" ", ""));
                Logger.log("ysh-map", "change select other:" + new Gson().toJson(measureMap));
            }
        }
    }

    // onAddPicture receives the row position from the picture grid's add button; onPreviewPicture
    // receives the URL chosen by updateRealPicVisibility.
    public interface PicActionListener {
        void onAddPicture(int position);

        void onPreviewPicture(String txt);
    }
}
