/*
 * Shows one row per module of a course catalogue and expands only the row whose module code equals
 * selectedModule, once ready is true. Each setter (setModules, setClassList, setLivePlayback)
 * stores the selected code and its data, sets ready and rebinds every row; bindItem then picks
 * what to put under that row. Code "155" gets a flat ModuleListAdapter, code "14" a class tree, a
 * livePlayback grade of "3" a live tree, and any other code an expandable LivePlaybackAdapter.
 * Both trees are built into the shared treePoints and pointMap and sorted by sortTree. Taps either
 * play a video inside the host PlayCourseScheduleActivity (courseType 1) or start another
 * activity, with a 4000 ms gap enforced through lastClickTime.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.activities.BaseActivity;
import com.prisavan.activities.ConfirmationOrdersActivity;
import com.prisavan.activities.CourseCatalogueActivity;
import com.prisavan.activities.PlayCourseScheduleActivity;
import com.prisavan.bean.ClassListBaen;
import com.prisavan.bean.CommodityData;
import com.prisavan.bean.HomeSelectCourse;
import com.prisavan.bean.LivePlayback;
import com.prisavan.bean.TreePoint;
import com.prisavan.offline.activity.SelectCourseListActivity;
import com.prisavan.utils.ExamTypeNavigator;
import com.prisavan.utils.NetworkUtils;
import com.prisavan.view.CommonDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import tree.TreePointUtils;

/**
 * Rows come from modules and are bound by bindItem, which reads selectedModule, ready and
 * whichever data the last setter stored. Every row also gets a download icon, whose tap opens an
 * enrollment dialog or the course selection page.
 */
public class CourseTreeAdapter extends RecyclerView.Adapter {
    //只会展示的目录列表
    private List<CommodityData.ModuleListBean> modules;

    //选中目录的模块
    private String selectedModule = "66666";

    private Context context;
    /**
     * Both nested adapters are rebuilt on every bind of their branch. sortTree notifies
     * treeAdapter if it is non-null and otherwise classAdapter.
     */
    private ModuleTreeAdapter treeAdapter;
    private ClassTreeAdapter classAdapter;
    /**
     * Passed to the nested tree adapters as the same list and map objects. Each build clears
     * treePoints, but pointMap is only added to, so an ID produced by a later build replaces the
     * earlier entry under that key.
     */
    private List<TreePoint> treePoints = new ArrayList<>();
    private HashMap<String, TreePoint> pointMap = new HashMap<>();
    private String courseId;
    private CommodityData commodity;
    /**
     * A value of 1 makes the playback callbacks call playVideo on playActivity and makes the
     * download dialog use playActivity. Any other value starts new activities and uses
     * catalogueActivity, so the value must match the host given to the constructor.
     */
    private int courseType;
    /**
     * Each constructor sets one of these two hosts and leaves the other null.
     */
    private PlayCourseScheduleActivity playActivity;
    private CourseCatalogueActivity catalogueActivity;
    public ItemActionListener listener;
    /**
     * Shared by every row's callbacks. A launch goes ahead only if more than 4000 ms have passed
     * since the last recorded launch.
     */
    private long lastClickTime = 0;

    private ClassListBaen classList;
    private LivePlayback livePlayback;

    private Intent pendingIntent;
    /**
     * Gates expansion: while false, the matching row is drawn collapsed with its nested adapter
     * removed.
     */
    private boolean ready;

    private int selectedIndex;

    /**
     * Passed on to LivePlaybackAdapter and ClassTreeAdapter. Only the play-page constructor
     * assigns it.
     */
    private String tag = "";

    /**
     * List for the "155" row. It stays null until setModules runs, and while null no adapter is
     * set on that row's list.
     */
    private List<CommodityData.ModuleListBean> moduleList;


    @Override

    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemHolder returns an ItemHolder for every view type.
        bindItem((ItemHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * @param listBeans        目录列表
     * @param courseId         课程id
     * @param commodityData    当前课程信息
     * @param courseType       课程类型
     * @param catalogueActivity 来源页面
     */
    public CourseTreeAdapter(List<CommodityData.ModuleListBean> listBeans, Context context, String courseId, CommodityData commodityData, int courseType,
                             CourseCatalogueActivity catalogueActivity, String tag) {
        // Makes the catalogue page the host for the download dialog and for openSelectCourse.
        // playActivity stays null, so the locate-current steps in bindItem are skipped.
        this.modules = listBeans;
        this.context = context;
        this.courseId = courseId;
        this.commodity = commodityData;
        this.courseType = courseType;
        this.catalogueActivity = catalogueActivity;
    }

    public CourseTreeAdapter(List<CommodityData.ModuleListBean> listBeans, Context context, String courseId, CommodityData commodityData, int courseType,
                             PlayCourseScheduleActivity playCourseScheduleActivity, String tag) {
        // Makes the play page the host. bindItem also reads its locateCurrent and currentId flags
        // and calls playVideo on it.
        this.modules = listBeans;
        this.context = context;
        this.courseId = courseId;
        this.commodity = commodityData;
        this.courseType = courseType;
        this.playActivity = playCourseScheduleActivity;
        this.tag = tag;
    }

    /**
     * 设置选中目录的索引和模块
     *
     * @param position 索引
     * @param title    模块
     */
    public void setModules(int position, String title, List<CommodityData.ModuleListBean> list) {
        // Feeds the "155" branch. Setting ready and refreshing every row expands the row whose
        // module equals title.
        this.selectedIndex = position;
        this.selectedModule = title;
        this.moduleList = list;
        ready = true;
        notifyDataSetChanged();
    }

    /**
     * 设置选中目录的索引和模块
     *
     * @param position 索引
     * @param title    模块
     * @param classListBaen 班级
     */
    public void setClassList(int position, String title, ClassListBaen classListBaen) {
        // Feeds the "14" branch, where buildClassTree and selectCurrent walk classListBaen.
        this.selectedIndex = position;
        this.selectedModule = title;
        this.classList = classListBaen;
        ready = true;
        notifyDataSetChanged();
    }

    /**
     * Feeds the grade "3" tree and the expandable fallback. bindItem calls livePlayback.getGrade()
     * for any matching row that is not "155" or "14", so this must have been called before such a
     * row binds.
     */
    public void setLivePlayback(int position, String title, LivePlayback livePlayback) {
        this.selectedIndex = position;
        this.selectedModule = title;
        this.livePlayback = livePlayback;
        ready = true;
        notifyDataSetChanged();
    }

    /**
     * @Title: createItemHolder
     * @Description: 创建ceil布局
     */
    @NonNull
    public ItemHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        // 将其转化为目录ceil布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.collet_item, parent, false);
        // Rows hand taps and long presses to listener together with the row view. The listener can
        // recover the position from the tag that bindItem sets.
        ItemHolder viewHolder = new ItemHolder(view);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // 条目点击事件
                listener.onItemClick2(v);
            }
        });
        // Returning true consumes the long press, so the plain click listener does not fire after
        // it.
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onItemLongClick(v);
                return true;
            }
        });
        return viewHolder;
    }

    /**
     * 目录的ceil布局控制
     *
     * @param position 对应的索引
     */
    public void bindItem(@NonNull ItemHolder holder, final int position) {
        // Builds a title such as "【type】title" from the module's type and title.
        holder.titleView.setText("【" + modules.get(position).getType() + "】" + modules.get(position).getTitle());
        // The icon is hidden here and never shown again in this method. Because getItemViewType
        // gives every position its own view type, a holder is not reused for a different row.
        if ("155".equals(modules.get(position).getModule())) {
            holder.downloadIcon.setVisibility(View.GONE);
        }
        // The four branches are tried in order, and all of them require the row to match
        // selectedModule. In every branch, a false ready shows the collapsed icon, detaches the
        // nested adapter and hides the nested view.
        if (selectedModule.equals(modules.get(position).getModule()) && selectedModule.equals("155")) {
            if (ready) {
                holder.iconView.setImageResource(R.mipmap.siecondaryconnd);
                holder.listView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.listView, View.VISIBLE);
                if (moduleList != null) {
                    // A new adapter is made on every bind, so it always reflects the current
                    // moduleList.
                    ModuleListAdapter adapter = new ModuleListAdapter(moduleList, context);
                    holder.listView.setAdapter(adapter);
                }
                holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    @Instrumented
                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                        VdsAgent.onItemClick(this, parent, view, position, id);
                        // The inner position is the tapped sub-item, not the row. The module code
                        // must parse as an int, and context must be a BaseActivity, or this
                        // throws.
                        ExamTypeNavigator navigator = new ExamTypeNavigator(Integer.parseInt(moduleList.get(position).getModule()),
                                moduleList.get(position).getTitle(), (BaseActivity) context);
                        //打开一个菜单对应的页面
                        navigator.open();
                    }
                });
            } else {
                holder.iconView.setImageResource(R.mipmap.siecondaryconjd);
                holder.listView.setAdapter(null);
                holder.listView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.listView, View.GONE);
            }
        } else if (selectedModule.equals(modules.get(position).getModule()) && selectedModule.equals("14")) {
            if (ready) {
                holder.iconView.setImageResource(R.mipmap.siecondaryconnd);
                holder.listView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.listView, View.VISIBLE);
                // The tree must be built before the adapter is created so that the adapter
                // receives the sorted list.
                buildClassTree();
                classAdapter = new ClassTreeAdapter(modules.get(position).getModule(), context, treePoints, pointMap, modules,
                        commodity.getCourseid(), commodity, courseType, playActivity, tag);
                holder.listView.setAdapter(classAdapter);
                holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    @Instrumented
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        VdsAgent.onItemClick(this, parent, view, position, id);
                        classAdapter.clickItem(position);
                    }
                });

                // When the play page asks to locate the playing item, selectCurrent expands its
                // nodes and clears the flag, so this happens on one bind only.
                if (playActivity != null) {
                    if (playActivity.locateCurrent) {
                        selectCurrent();
                    }
                }
            } else {
                holder.iconView.setImageResource(R.mipmap.siecondaryconjd);
                holder.listView.setAdapter(null);
                holder.listView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.listView, View.GONE);
            }
        } else if (selectedModule.equals(modules.get(position).getModule()) && livePlayback.getGrade().equals("3")) {
            if (ready) {
                holder.iconView.setImageResource(R.mipmap.siecondaryconnd);
                holder.listView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.listView, View.VISIBLE);
                buildLiveTree();
                // Unlike the class tree, this adapter is not given tag.
                treeAdapter = new ModuleTreeAdapter(modules.get(position).getModule(), context, treePoints, pointMap, modules, commodity.getCourseid(), commodity
                        , courseType, playActivity);
                holder.listView.setAdapter(treeAdapter);
                holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    @Instrumented
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        VdsAgent.onItemClick(this, parent, view, position, id);
                        treeAdapter.clickItem(position);

                    }
                });
            } else {
                holder.iconView.setImageResource(R.mipmap.siecondaryconjd);
                holder.listView.setAdapter(null);
                holder.listView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.listView, View.GONE);
            }
        } else if (selectedModule.equals(modules.get(position).getModule())) {
            if (ready) {
                holder.iconView.setImageResource(R.mipmap.siecondaryconnd);
                holder.expandView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.expandView, View.VISIBLE);
                // Passing null removes the default expand arrow.
                holder.expandView.setGroupIndicator(null);
                LivePlaybackAdapter adapter = new LivePlaybackAdapter(context, livePlayback, tag);
                holder.expandView.setAdapter(adapter);
                adapter.setChildSelectListener(new LivePlaybackAdapter.ChildSelectListener() {
                    @Override
                    public void onChildSelected(int group, int groupPosition) {
                        // Read once per tap and compared with lastClickTime in each branch that
                        // starts an activity.
                        long currentTimeMillis = System.currentTimeMillis();

                        //点击了回放
                        LivePlayback.ListBean.OnelistBean onelistBean = livePlayback.getList().get(group).getOnelist().get(groupPosition);
                        // Bought entries play. Unbought entries play only if marked free, and
                        // otherwise go to ConfirmationOrdersActivity. All three launch paths share
                        // the same debounce.
                        if ("1".equals(onelistBean.getIsbuy())) {
                            //已购买
                            if (courseType == 1) {
                                //在当前页面播放视频
                                playActivity.locateCurrent = true;
                                playActivity.playVideo(courseId, modules.get(position).getModule(), onelistBean.getVid());
                                playActivity.playProgress = 0;
                            } else {
                                // Example: with lastClickTime at 10000, a tap at 13000 is skipped
                                // (a gap of 3000), while a tap at 14001 launches and records
                                // 14001.
                                if (currentTimeMillis - lastClickTime > 4000) {
                                    lastClickTime = currentTimeMillis;
                                    //打开播放页面
                                    Intent intent = new Intent(context, PlayCourseScheduleActivity.class);
                                    // The extras carry the video id, course id, course data and
                                    // module code to the play page.
                                    intent.putExtra("kpid", onelistBean.getVid());
                                    intent.putExtra("courseid", courseId);
                                    intent.putExtra("commodityData", commodity);
                                    intent.putExtra("model", modules.get(position).getModule());
                                    context.startActivity(intent);
                                }
                            }
                        } else {
                            //未购买
                            if ("1".equals(onelistBean.getIsfree())) {
                                //可以试听的，可以播放
                                if (courseType == 1) {
                                    //在当前页面播放视频
                                    playActivity.locateCurrent = true;
                                    playActivity.playVideo(courseId, modules.get(position).getModule(), onelistBean.getVid());
                                    playActivity.playProgress = 0;
                                } else {
                                    if (currentTimeMillis - lastClickTime > 4000) {
                                        lastClickTime = currentTimeMillis;
                                        //打开播放页面
                                        Intent intent = new Intent(context, PlayCourseScheduleActivity.class);
                                        intent.putExtra("kpid", onelistBean.getVid());
                                        intent.putExtra("courseid", courseId);
                                        intent.putExtra("commodityData", commodity);
                                        intent.putExtra("model", modules.get(position).getModule());
                                        context.startActivity(intent);
                                    }
                                }
                            } else {
                                //提示未购买
                                if (currentTimeMillis - lastClickTime > 4000) {
                                    lastClickTime = currentTimeMillis;
                                    //提示购买

                                    Intent intent = new Intent(context, ConfirmationOrdersActivity.class);
                                    intent.putExtra("kpid", onelistBean.getVid());
                                    intent.putExtra("courseid", courseId);
                                    intent.putExtra("tag", 0);
                                    intent.putExtra("commodityData", commodity);
                                    context.startActivity(intent);
                                }
                            }
                        }

                    }
                });
                // The flag is cleared before expanding, so later rebinds leave the groups as the
                // user left them.
                if (playActivity != null) {
                    if (playActivity.locateCurrent) {
                        playActivity.locateCurrent = false;
                        // findCurrentGroup returns 0 when nothing matches, so in that case the
                        // first group opens.
                        holder.expandView.expandGroup(findCurrentGroup());
                    }
                }
            } else {
                holder.iconView.setImageResource(R.mipmap.siecondaryconjd);
                // The cast picks the ExpandableListAdapter overload, because null alone would
                // match both setAdapter overloads of ExpandableListView.
                holder.expandView.setAdapter((ExpandableListAdapter) null);
                holder.expandView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.expandView, View.GONE);
            }
        }

        // A studyState of "0" shows an enrollment dialog on the host given by courseType; any
        // other state goes to openSelectCourse. commodity.getStudyState() must not be null.
        holder.downloadIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (commodity.getStudyState().equals("0")) {
                    if (courseType == 1) {
                        playActivity.showDialog(null, "该课程报名后才能下载哦~", "立即报名", new CommonDialog.DialogClickListener() {
                            @Override
                            public void onDialogClick(int id, View viewstart) {
                                // Confirming starts ConfirmationOrdersActivity with the course
                                // data, from the play page.
                                pendingIntent = new Intent(playActivity, ConfirmationOrdersActivity.class);
                                pendingIntent.putExtra("commodityData", commodity);
                                playActivity.startActivity(pendingIntent);
                            }
                        }, "暂不报名", new CommonDialog.DialogClickListener() {
                            @Override
                            public void onDialogClick(int id, View viewstart) {
                            }
                        }, true);                    } else {
                        catalogueActivity.showDialog(null, "该课程报名后才能下载哦~", "立即报名", new CommonDialog.DialogClickListener() {
                            @Override
                            public void onDialogClick(int id, View viewstart) {
                                pendingIntent = new Intent(catalogueActivity, ConfirmationOrdersActivity.class);
                                pendingIntent.putExtra("commodityData", commodity);
                                catalogueActivity.startActivity(pendingIntent);

                            }
                        }, "暂不报名", new CommonDialog.DialogClickListener() {
                            @Override
                            public void onDialogClick(int id, View viewstart) {
                                // Declining on the catalogue page calls App.finishActivity with
                                // the play page class, whereas declining on the play page does
                                // nothing.
                                App.finishActivity(PlayCourseScheduleActivity.class);
                            }
                        }, true);
                    }
                } else {
                    //选择下载
                    if (playActivity != null) {
                        openSelectCourse(playActivity, position);
                    }else if (catalogueActivity != null) {
                        //选择下载
                        openSelectCourse(catalogueActivity, position);
                    }
                }
            }
        });
        // The tag lets onItemClick2 and onItemLongClick recover the row index from the view.
        holder.itemView.setTag(position);
    }

    /**
     * @param position 目录索引
     */
    private void openSelectCourse(final BaseActivity context, int position) {
        // The parameter is used only for the network check, the loading dismissal and the toast.
        // The intent is built and started with the adapter's own context field.
        if (!NetworkUtils.isConnected(context)) {
            //网络异常
            context.dismissLoading();
            context.showToast(R.string.network_error);
        } else {
            Intent data = new Intent(this.context, SelectCourseListActivity.class);
            // The "isClass" extra is 1 for module "14" and 0 for every other module. The course is
            // passed as a CourseListBean holding only the id and name from commodity.
            if (TextUtils.equals("14", modules.get(position).getModule())) {
                data.putExtra("isClass", 1);
            } else {
                data.putExtra("isClass", 0);
            }
            HomeSelectCourse.CourseListBean course = new HomeSelectCourse.CourseListBean();
            course.setId(commodity.getCourseid());
            course.setTitle(commodity.getCoursename());
            data.putExtra("course", course);
            data.putExtra("model", modules.get(position).getModule());
            data.putExtra("modeltitle", modules.get(position).getTitle());
            this.context.startActivity(data);
        }
    }

    /**
     * Flattens livePlayback into three levels of TreePoint. IDs count up from 1001 in visiting
     * order, top-level parents are "0", and the display order is the loop index. The parent of
     * each second-level node is the ID the group just received. The parent of each third-level
     * node is the ID of its second-level node. Example: one group whose first entry has two
     * children and whose second entry has none gives 1001 (parent 0), 1002 (parent 1001), 1003 and
     * 1004 (parent 1002), then 1005 (parent 1001).
     */
    private void buildLiveTree() {
        treePoints.clear();
        // When j is 0, tid still equals the group's ID, and when k is 0 it equals the just-added
        // entry's ID. Each value is then reused for that node's later siblings.
        int three = 0;//二级目录ID
        int four = 0;//三级目录ID
        int tid = 1000;

        for (int i = 0; i < livePlayback.getList().size(); i++) {
            tid++;
            treePoints.add(new TreePoint(tid + "", livePlayback.getList().get(i).getOne(), 0 + "", "0", i, livePlayback.getList().get(i), null, null));
            for (int j = 0; j < livePlayback.getList().get(i).getOnelist().size(); j++) {
                if (j == 0) {
                    three = tid;
                }
                tid++;
                treePoints.add(new TreePoint(tid + "", livePlayback.getList().get(i).getOnelist().get(j).getTwo(), three + "", "0", j, null,
                        livePlayback.getList().get(i).getOnelist().get(j), null, true));
                for (int k = 0; k < livePlayback.getList().get(i).getOnelist().get(j).getTwolist().size(); k++) {
                    if (k == 0) {
                        four = tid;
                    }
                    tid++;
                    // The fourth argument is "1" only for third-level nodes.
                    treePoints.add(new TreePoint(tid + "", livePlayback.getList().get(i).getOnelist().get(j).getTwolist().get(k).getTitle(), four + "", "1", k, null,
                            null, livePlayback.getList().get(i).getOnelist().get(j).getTwolist().get(k)));
                }
            }
        }

        Collections.shuffle(treePoints);
        sortTree();
    }

    /**
     * Uses the same ID and parent scheme as buildLiveTree over fst, snd and trd names. Only
     * third-level nodes carry their TrdBean.
     */
    private void buildClassTree() {
        treePoints.clear();
        int three = 0;//二级目录ID
        int four = 0;//三级目录ID
        int tid = 1000;

        for (int i = 0; i < classList.getFst().size(); i++) {
            tid++;
            treePoints.add(new TreePoint(tid + "", classList.getFst().get(i).getName(), 0 + "", "0", i, (ClassListBaen.FstBean.SndBean.TrdBean)null));
            for (int j = 0; j < classList.getFst().get(i).getSnd().size(); j++) {
                if (j == 0) {
                    three = tid;
                }
                tid++;
                treePoints.add(new TreePoint(tid + "", classList.getFst().get(i).getSnd().get(j).getName(), three + "", "0", j, (ClassListBaen.FstBean.SndBean.TrdBean) null,
                        true));
                for (int k = 0; k < classList.getFst().get(i).getSnd().get(j).getTrd().size(); k++) {
                    if (k == 0) {
                        four = tid;
                    }
                    tid++;
                    treePoints.add(new TreePoint(tid + "", classList.getFst().get(i).getSnd().get(j).getTrd().get(k).getName(), four + "", "1", k,
                            classList.getFst().get(i).getSnd().get(j).getTrd().get(k)));
                }
            }
        }

        Collections.shuffle(treePoints);
        sortTree();
    }

    /**
     * Every node is put into pointMap first because the comparator resolves parents and levels
     * through it. The sort then places each node after its ancestors, and orders siblings by
     * display order.
     */
    public void sortTree() {
        for (TreePoint obj : treePoints) {
            pointMap.put(obj.getID(), obj);
        }
        Collections.sort(treePoints, new Comparator<TreePoint>() {
            @Override
            public int compare(TreePoint o, TreePoint t1) {
                return this.compareTreePoints(o, t1);
            }

            // Nodes at equal level with the same parent compare by display order; with different
            // parents, their parents are compared. A deeper node directly under the other sorts
            // after it; otherwise the deeper side climbs to its parent and the comparison repeats.
            // Example: 1003 against 1005 climbs to 1002 against 1005, two siblings with orders 0
            // and 1, so 1003 sorts first.
            public int compareTreePoints(TreePoint obj1, TreePoint obj2) {
                int level1 = TreePointUtils.getLevel(obj1, pointMap);
                int level2 = TreePointUtils.getLevel(obj2, pointMap);
                //同层比较Order
                if (level1 == level2) {
                    if (obj1.getPARENTID().equals(obj2.getPARENTID())) {
                        return obj1.getDISPLAY_ORDER() > obj2.getDISPLAY_ORDER() ? 1 : -1;
                    } else {
                        return this.compareTreePoints(TreePointUtils.getById(obj1.getPARENTID(), pointMap), TreePointUtils.getById(obj2.getPARENTID(), pointMap));
                    }
                } else if (level1 > level2) {
                    if (obj1.getPARENTID().equals(obj2.getID())) {
                        return 1;
                    } else {
                        return this.compareTreePoints(TreePointUtils.getById(obj1.getPARENTID(), pointMap), obj2);
                    }
                } else {
                    if (obj2.getPARENTID().equals(obj1.getID())) {
                        return -1;
                    } else {
                        return this.compareTreePoints(obj1, TreePointUtils.getById(obj2.getPARENTID(), pointMap));
                    }
                }
            }
        });
        // Tells the existing nested adapter that the list has been reordered.
        if (treeAdapter != null) {
            treeAdapter.notifyDataSetChanged();
        } else if (classAdapter != null) {
            classAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Scans every third-level class entry for playActivity.currentId and records i, and i+j+1, for
     * expandItem. With no match, both stay 0.
     */
    private void selectCurrent() {
        int currentParent = 0;
        int currentId = 0;
        for (int i = 0; i < classList.getFst().size(); i++) {
            for (int j = 0; j < classList.getFst().get(i).getSnd().size(); j++) {
                for (int k = 0; k < classList.getFst().get(i).getSnd().get(j).getTrd().size(); k++) {
                    if (classList.getFst().get(i).getSnd().get(j).getTrd().get(k).getId().equals(playActivity.currentId)) {
                        currentParent = i;
                        currentId = i + j + 1;
                        // break leaves only the innermost loop, so the scan goes on and a later
                        // match would overwrite both values. Example: a match at i=1, j=2 gives 1
                        // and 4.
                        break;
                    }
                }
            }
        }
        classAdapter.expandItem(currentParent);
        classAdapter.expandItem(currentId);
        playActivity.locateCurrent = false;
    }

    /**
     * Returns the index of the first group with an entry whose vid equals playActivity.currentId.
     * When nothing matches, or the list is empty, it returns 0.
     */
    private int findCurrentGroup() {
        for (int i = 0; i < livePlayback.getList().size(); i++) {
            for (int j = 0; j < livePlayback.getList().get(i).getOnelist().size(); j++) {
                if (livePlayback.getList().get(i).getOnelist().get(j).getVid().equals(playActivity.currentId)) {
                    return i;
                }
            }
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return modules.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Giving every position its own type stops RecyclerView from reusing one row's holder for
        // another row.
        return position;
    }

    public interface ItemActionListener {
        // 条目点击
        void onItemClick2(View v);

        // 条目长按
        void onItemLongClick(View v);
    }

    /**
     * @Title: setListener
     * @Description: (itemView事件点击)
     */
    public void setListener(ItemActionListener listener) {
        // Must be called before the first tap, since the row click handlers call listener
        // directly.
        this.listener = listener;
    }

    /*** 填充数据 */
    public class ItemHolder extends RecyclerView.ViewHolder implements ExpandableListView.OnGroupExpandListener,
            TreeListAdapter.TreeSelectListener {
        /**
         * listView serves the "155", "14" and grade "3" branches of bindItem, and expandView
         * serves the fallback.
         */
        private TextView titleView;
        private ImageView iconView;
        private ListView listView;
        private ExpandableListView expandView;
        private ImageView downloadIcon;

        public ItemHolder(@NonNull View view) {
            super(view);
            titleView = view.findViewById(R.id.parentGroupTV);
            iconView = view.findViewById(R.id.parenticon_iv);
            listView = view.findViewById(R.id.shiti_lv);
            expandView = view.findViewById(R.id.video_elv);
            downloadIcon = view.findViewById(R.id.download_iv);
        }

        @Override
        public void onGroupExpand(int i) {

        }

        @Override
        public void onChildSelected(int i, int i1) {

        }
    }

    /**
     * Changes only the target code. A rebind, for example through setReady, is needed before rows
     * reflect it.
     */
    public void setSelectedModule(String selectedModule) {
        this.selectedModule = selectedModule;
    }

    /**
     * Passing false and refreshing collapses the selected row. Passing true expands it again with
     * the stored data.
     */
    public void setReady(boolean ready) {
        this.ready = ready;
        notifyDataSetChanged();
    }
}
