package com.meldarex.android.common.utils;

public class ArrayUtils {
	/**
	 * Throwing here also blocks instantiation through reflection, so the class stays a holder of
	 * static helpers only.
	 */
	private ArrayUtils() {
		throw new AssertionError();
	}

	/**
	 * object数组是否为空 
	 * @param <V>
	 * @param vs
	 * @return
	 * boolean
	 */
	public static <V> boolean isEmpty(V[] vs) {
		return vs == null || vs.length == 0;
	}
	/**
	 * 获得对象在数组中的前一个对象
	 * @param <V>
	 * @param vs
	 * @param v
	 * @param defaultV
	 * @param lastLoop
	 * @return
	 * V
	 */
	public static <V> V getLast(V[] vs, V v, V defaultV, boolean lastLoop) {
		// A null or empty array returns defaultV unchanged.
		if (!isEmpty(vs)) {
			//获得这个v自身在数组中的索引
			int srcIndex = -1;
			// The first equal element wins, so with duplicates only the earliest copy is used as
			// the reference point.
			for (int i = 0; i < vs.length; i++) {
				if (ObjectUtils.isEquals(v, vs[i])) {
					srcIndex = i;
					break;
				}
			}

			// If v is not in the array, defaultV is returned.
			if (srcIndex != -1) {
				if (srcIndex == 0) {
					//如果是第一个，并且允许回环，则返回最后一个
					if (lastLoop) {
						// Wrap example: vs={a,b,c}, v=a gives c with lastLoop, otherwise defaultV.
						defaultV = vs[vs.length - 1];
					}
				} else {
					defaultV = vs[srcIndex - 1];
				}
			}//end if -1
		} 
		return defaultV;
	}
	/**
	 * 获得对象在数组中的下一个对象
	 * @param <V>
	 * @param vs
	 * @param v
	 * @param defaultV
	 * @param lastLoop
	 * @return
	 * V
	 */
	public static <V> V getNext(V[] vs, V v, V defaultV, boolean lastLoop) {
		if (!isEmpty(vs)) {
			//获得这个v自身在数组中的索引
			int srcIndex = -1;
			for (int i = 0; i < vs.length; i++) {
				if (ObjectUtils.isEquals(v, vs[i])) {
					srcIndex = i;
					break;
				}
			}
			if (srcIndex != -1) {
				if (srcIndex == vs.length - 1) {
					//如果是最后一个，并且允许回环，则返回第一个
					if (lastLoop) {
						// Wrap example: vs={a,b,c}, v=c gives a with lastLoop, otherwise defaultV.
						defaultV = vs[0];
					}
				} else {
					defaultV = vs[srcIndex + 1];
				}
			}//-1
		}
		return defaultV;
	}
	/**
	 * 无默认值的实现
	 * @param <V>
	 * @param vs
	 * @param v
	 * @param lastLoop
	 * @return
	 * V
	 */
	public static <V> V getLast(V[] vs, V v,boolean lastLoop) {
		// With a null default, both "not found" and "no wrap" return null.
		return getLast(vs, v, null, lastLoop);
	}
	public static <V> V getNext(V[] vs, V v,boolean lastLoop) {
		return getNext(vs, v, null, lastLoop);
	}	
    /**
     * 获得值在long数组中的前一个值
     * 
     * @param array
     * @param src
     * @param defaultV
     * @param lastLoop
     * @return the previous value, or defaultV if src is not found
     */
    public static long getLast(long[] array,long src,long defaultV,boolean lastLoop) {
        // Unlike the object version, an empty primitive array throws instead of returning
        // defaultV. A null array fails here with a NullPointerException.
        if (array.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }
        // defaultV is autoboxed, so the not-found and no-wrap cases come back as defaultV.
        return (getLast(ObjectUtils.transformLongArray(array),src,defaultV,lastLoop)).longValue();
    }
    public static long getNext(long[] array,long src,long defaultV,boolean lastLoop) {
        if (array.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }
        return (getNext(ObjectUtils.transformLongArray(array),src,defaultV,lastLoop)).longValue();
    }
    public static int getLast(int[] array,int src,int defaultV,boolean lastLoop) {
        if (array.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }
        return (getLast(ObjectUtils.transformIntArray(array),src,defaultV,lastLoop)).intValue();
    }
    public static int getNext(int[] array,int src,int defaultV,boolean lastLoop) {
        if (array.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }
        return (getNext(ObjectUtils.transformIntArray(array),src,defaultV,lastLoop)).intValue();
    }
}
