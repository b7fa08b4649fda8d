/*
 * In-place quicksort over the array given to the constructor, with the ordering supplied by a
 * subclass through compare. quick starts the recursion over the whole array. _quickSort splits
 * each range around a pivot that getMiddle places, then recurses on both sides. The caller's array
 * itself is reordered.
 */
package com.dalsanex.dvt4.frame.util;

/**
 * 自定义快速排序
 **/
public abstract class QuickSort<D> {
    private D[] objects;

    public QuickSort(D[] objs) {
        this.objects = objs;
    }

    public void quick() {
        if (objects != null) {
            if (objects.length > 0) {
                _quickSort(objects, 0, objects.length - 1);
            }
        }
    }

    private void _quickSort(D[] list, int low, int high) {
        if (low < high) {
            int middle = getMiddle(list, low, high); // 将list数组进行一分为二
            _quickSort(list, low, middle - 1); // 对低字表进行递归排序
            _quickSort(list, middle + 1, high); // 对高字表进行递归排序
        }
    }

    private int getMiddle(D[] list, int low, int high) {
        D tmp = list[low]; //数组的第一个作为中轴
        while (low < high) {
            // Elements for which compare(element, pivot) is true stay at the high end. Elements
            // equal to the pivot give false and are moved low.
            while (low < high && compare(list[high], tmp)) {
                high--;
            }
            list[low] = list[high]; //比中轴小的记录移到低端
            while (low < high && !compare(list[low], tmp)) {
                low++;
            }
            list[high] = list[low]; //比中轴大的记录移到高端
        }
        // The two indexes have met, and that slot is the pivot's final position.
        list[low] = tmp; //中轴记录到位
        return low; //返回中轴的位置
    }

    public static void main(String[] args) {
        String[] arrays = new String[]{"s003", "m002", "l007", "k004", "d001"};
        QuickSort<String> quickSort = new QuickSort<String>(arrays) {
            @Override
            public boolean compare(String left, String right) {
                // Orders by the fourth character, so the demo prints d001, m002, s003, k004, l007
                // (digits 1, 2, 3, 4, 7).
                return left.charAt(3) > right.charAt(3);
            }
        };
        quickSort.quick();

        for (int i = 0; i < arrays.length; i++) {
            System.out.println(arrays[i]);
        }
    }

    /**
     * Must return true when left belongs after right. Returning left > right therefore sorts
     * ascending.
     */
    protected abstract boolean compare(D left, D right);
}
