package com.hl.yingtongquan.View.PullToRefresh;

/**
 * 这个接口是为了判断View是否滚动到顶部和底部而创建的
 * 
 */
public interface Pullable
{
	/**
	 * 判断是否可以下拉，如果不需要下拉功能可以直接return false true可以下拉  false不可以下拉下拉 
	 * 
	 * @return true如果可以下拉否则返回false
	 */
	boolean canPullDown();

	/**
	 * 判断是否可以上拉，如果不需要上拉功能可以直接return false true可以上拉  false不可以上拉
	 * 
	 * @return true如果可以上拉否则返回false
	 */
	boolean canPullUp();
}
