/*
 * Declares an empty marker interface; implementers gain no methods from it.
 */
package com.dalsanex.dvt4.logic.video.dto;

public interface IBaseDTO {
}
