package com.dalsanex.dvt4.logic.video.dto;

/**
 * DTO entity level base class
 *
 */
public class BaseDTO implements IBaseDTO {
}
