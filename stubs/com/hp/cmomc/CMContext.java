// Stand-in: the cluster manager's object-model client context. That cluster manager commands
// other machines and is not rebuilt here; this plain class only lets the viewer create a context.
package com.hp.cmomc;

/**
 * Stand-in for the cluster manager's client context; it holds nothing and does nothing.
 */
public class CMContext {
    public CMContext() {
    }
}
