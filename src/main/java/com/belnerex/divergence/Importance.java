package com.belnerex.divergence;

/**
 * How much a section of a DivergenceAdapter matters to its screen, given when the section is
 * added and kept with it.
 */
public enum Importance {
    LOW,
    MEDIUM
}
