package com.jalrerio.yuanho.util;

/**编解码数据 
 * 功能描述：编解码数据 
 * 任务来源：编解码数据 */
public class DecodeUtils 
{
}
