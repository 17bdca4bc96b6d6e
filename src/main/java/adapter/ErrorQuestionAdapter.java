/*
 * Lists the error-question chapters of one HighQuestion bean in a ListView, showing each chapter's
 * title. The lock icon is hidden when the bean marks the error list as bought. Every getView call
 * inflates a fresh row and builds a new holder, so no row state carries over between positions.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.bean.HighQuestion;

/**
 * 章节列表适配器
 **/
public class ErrorQuestionAdapter extends BaseAdapter {

    // 总章节
    private HighQuestion highQuestion;
    // 当前选中章节
    private int selectedIndex = 0;
    // 上下文
    private Context context;
    private LayoutInflater inflater;

    public ErrorQuestionAdapter(HighQuestion question, Context context) {
        this.highQuestion = question;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null error list counts as zero rows, which keeps getItem from being asked for
        // positions in a null list.
        return highQuestion.getErrList() == null ? 0 : highQuestion.getErrList().size();
    }

    @Override
    public Object getItem(int position) {
        return highQuestion.getErrList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ErrorQuestionViewHolder {
        TextView titleView;
        ProgressBar progressBar;
        TextView numberView;
        ImageView lockIcon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ErrorQuestionViewHolder holder = new ErrorQuestionViewHolder();
        convertView = inflater.inflate(R.layout.adapter_question_bank_content, null);//实例化布局
        holder.titleView = convertView.findViewById(R.id.id_tv_title);
        holder.progressBar = convertView.findViewById(R.id.id_progress);
        holder.numberView = convertView.findViewById(R.id.id_tv_number);
        holder.lockIcon = convertView.findViewById(R.id.id_img_lock);
        convertView.setTag(holder);
        // 已购买则隐藏锁图标
        if (highQuestion.getIsbuyErrList().equals("1")) {
            holder.lockIcon.setVisibility(View.GONE);
        }
        // 填充数据
        HighQuestion.ErrListBean question = (HighQuestion.ErrListBean) getItem(position);
        holder.titleView.setText(question.getTitle());

        String studyCount = question.getStudyNum();
        studyCount.isEmpty();

        return convertView;
    }
}
