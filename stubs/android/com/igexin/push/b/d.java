// Stand-in for the push client SDK's task base class that the com/igexin/push/core/b
// tasks extend: c_3 is the store they write to, a() runs the task.
package com.igexin.push.b;

import java.util.HashMap;
import java.util.Map;

public abstract class d {

    protected Map<Integer, Object> c_3 = new HashMap<Integer, Object>();

    public abstract void a();
}
