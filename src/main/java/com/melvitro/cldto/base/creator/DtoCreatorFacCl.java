package com.melvitro.cldto.base.creator;

/**
 * Base of a group's client-DTO creator factory (one per DTO group, e.g. EHR or USER); runs in the browser too.
 */
public abstract class DtoCreatorFacCl {
}
