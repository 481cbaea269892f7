package com.fentafen.util;

import java.util.List;

/**
 * 列表相关工具
 */
public class ListUtil {

    /**
     * True only when the list is not null and holds at least one element.
     */
    public static boolean listIsNotNull(List<?> list) {
        return list != null && list.size() > 0;
    }
}
