/*
 * Shows a swipeable first-run guide of picture pages that ends in a page with a start button; the
 * button opens MainActivity and closes the guide. For each entry in imageIds, initView builds one
 * indicator dot and one page. Every page but the last is a plain ImageView, and the last is the
 * inflated last-page layout. GuideAdapter hands these prebuilt views to the ViewPager.
 * GuidePageListener slides a marker dot along the indicator row and fades the whole indicator out
 * on the way to the last page. initView must run before the adapter is set, because the adapter
 * reads imageViewList.
 */
package com.rallavik.waimai.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rallavik.waimai.R;

import java.util.ArrayList;

public class GuideActivity extends Activity{

    /**
     * The pages in display order; each index also matches imageIds, so its size is what getCount
     * reports.
     */
    private ArrayList<View> imageViewList;
    /**
     * The moving marker dot, which is placed by its left margin inside mAllPointContainer.
     */
    private View mPoint;
    private FrameLayout mAllPointContainer;
    private LinearLayout mGuideCircleContainer;
    private RelativeLayout mLastPage;

    /**
     * 引导图片资源
     */
    private static final int[] imageIds = new int[]{
        R.mipmap.guide01,
        R.mipmap.guide02,
        R.mipmap.guide03
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity);
        ViewPager guideViewPager = (ViewPager) findViewById(R.id.guide_viewpager);

        // Inflated with no parent so it can be added later as a ViewPager page; the start button
        // is looked up inside it.
        mLastPage = (RelativeLayout) View.inflate(this, R.layout.guide_last_page, null);
        Button startButton = (Button) mLastPage.findViewById(R.id.start_button);
        mGuideCircleContainer = (LinearLayout) findViewById(R.id.guide_circle_container);
        mPoint = findViewById(R.id.guide_point);
        mAllPointContainer = (FrameLayout) findViewById(R.id.guide_all_point_container);
        initView();

        // 适配器
        guideViewPager.setAdapter(new GuideAdapter());
        guideViewPager.addOnPageChangeListener(new GuidePageListener());

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(GuideActivity.this,MainActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                // finish removes the guide from the back stack, so pressing Back in MainActivity
                // does not return here.
                finish();
            }
        });
    }


    private void initView() {
        // 除了最后一个界面用布局添加以外，其它界面都用代码添加
        imageViewList = new ArrayList<View>();
        for (int i = 0; i < imageIds.length; i++)
        {
            // 代码添加圆点
            View circle = new View(this);
            circle.setBackgroundResource(R.drawable.guide_bottom_circle); // 设置背景资源
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources()
                    .getDimensionPixelSize(R.dimen.guide_point_size),
                getResources().getDimensionPixelSize(R.dimen.guide_point_size));
            // layout_width layout_height
            if (i != 0)
            {
                // Every dot except the first gets a left margin, so dots are spaced
                // guide_point_size plus guide_point_margin apart, which is the same step
                // onPageScrolled moves the marker by.
                params.leftMargin = getResources().getDimensionPixelSize(R.dimen.guide_point_margin); // 左边距
            }
            mGuideCircleContainer.addView(circle, params);

            // 代码添加界面
            if (i < imageIds.length - 1)
            {
                // With three entries in imageIds, indexes 0 and 1 become ImageViews and index 2 is
                // filled by mLastPage.
                ImageView image = new ImageView(this);
                image.setBackgroundResource(imageIds[i]);
                imageViewList.add(image);
            }
            else
            {
                imageViewList.add(mLastPage);
            }
        }
    }

    class GuideAdapter extends PagerAdapter
    {

        @Override
        public int getCount()
        {
            return imageIds.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            // Each page is one prebuilt view that is added and removed again as the user swipes.
            // The view itself is returned as the key, which is what isViewFromObject compares
            // against.
            container.addView(imageViewList.get(position));
            return imageViewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            container.removeView((View) object);
        }

    }

    class GuidePageListener implements ViewPager.OnPageChangeListener
    {

        @Override
        public void onPageSelected(int position)
        {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
            // 屏幕滑动后，回调的方法
            int dis = getResources().getDimensionPixelSize(R.dimen.guide_point_size)
                + getResources().getDimensionPixelSize(R.dimen.guide_point_margin);

            // 左边距总距离
            int left = (int) (dis * (position + positionOffset) + 0.5f);

            // 2.把当前圆点的对应的布局参数修改对应的左边距;
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mPoint.getLayoutParams(); // 得到布局参数
            // The marker's left margin is the dot step times the fractional page position, rounded
            // by adding 0.5 before truncation. For example, with a 30px step, position 1 and
            // offset 0.5 give (int)(45 + 0.5) = 45.
            params.leftMargin = left; // 修改左边距，然后重新设置给当前对象

            // 3.重新设置修改好的布局参数;
            mPoint.setLayoutParams(params); // 必须使用当前圆点的父布局设置布局参数

            // On the second-to-last page (index 1 for three images), the indicator fades as the
            // drag toward the last page goes on: offset 0.25 gives alpha 0.75, and offset 1 gives
            // 0.
            if (position == imageIds.length - 2)
            {
                // 计算圆点和所有圆点的透明度
                float alpha = 1 - positionOffset;
                mAllPointContainer.setAlpha(alpha);
            }

            // 当滑动到最后一个界面的时候，圆点和所有圆点所在布局应该隐藏
            if (position == imageIds.length - 1)
            {
                float alpha = 1 - positionOffset;
                mAllPointContainer.setAlpha(alpha);

                // When the pager rests on the last page the offset is 0, which would give alpha 1,
                // so alpha is forced to 0 to keep the indicator hidden there.
                if (positionOffset == 0)
                {
                    mAllPointContainer.setAlpha(0);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state)
        {
            // 当页面状态发生变化的时候，回调这个方法（空闲状态->滑动状态,滑动状态->空闲状态，滑动状态->滑动结束状态）
        }

    }

}
