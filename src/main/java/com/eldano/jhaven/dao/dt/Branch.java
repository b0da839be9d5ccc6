package com.eldano.jhaven.dao.dt;

/**
 * The branch that a topic belongs to.
 */
public class Branch {
}
