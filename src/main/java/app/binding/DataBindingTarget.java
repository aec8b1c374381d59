package app.binding;

import d.m.e;

/**
 * Empty class whose only content is the e annotation.
 */
@e
public class DataBindingTarget {
}
