package com.telberen.client;

/**
 * DMS API 应答: 应答体为XML, 数据在 &lt;body&gt; 中, 由各子类的 parse() 解析.
 */
public abstract class DmsApiResponse extends TelberenResponse {

}
