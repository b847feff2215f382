package app.databinding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class NavListBinding extends ViewDataBinding {

    public final RecyclerView firstList;

    public final RecyclerView secondList;

    public final RecyclerView thirdList;

    public final NestedScrollView scrollView;

    protected NavListBinding(Object bindingComponent, View root, int localFieldCount
            , RecyclerView firstList
            , RecyclerView secondList
            , RecyclerView thirdList
            , NestedScrollView scrollView
    ) {
        super(bindingComponent, root, localFieldCount);

        this.firstList = firstList;
        this.secondList = secondList;
        this.thirdList = thirdList;
        this.scrollView = scrollView;
    }
}
