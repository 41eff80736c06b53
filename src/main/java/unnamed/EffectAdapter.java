/*
 * Lists the four colour effects as plain text rows. Tapping a row stores its position in the
 * ReflectionView's effect field and re-renders the current frame through ImageWorker.refresh. The
 * position is also the index into ImageWorker.TINTS, so NAMES and TINTS must keep the same length
 * and order.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlador.waterreflection.ReflectionActivity;

public class EffectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final String[] NAMES = {"Clear", "Ocean", "Lagoon", "Sunset"};

    private final Context context;
    private final ReflectionActivity activity;

    public EffectAdapter(Context context, ReflectionActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setPadding(24, 24, 24, 24);
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract and no extra
        // fields are needed.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TextView view = (TextView) holder.itemView;
        view.setText(NAMES[position]);
        view.setOnClickListener(v -> {
            ReflectionActivity.getReflectionView(activity).effect = position;
            ImageWorker.refresh(activity);
        });
    }

    @Override
    public int getItemCount() {
        return NAMES.length;
    }
}
