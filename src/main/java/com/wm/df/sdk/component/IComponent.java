package com.wm.df.sdk.component;

/**
 * Marks a component; it declares no member.
 */
public interface IComponent {
}
