package com.jaltetec.nordemex.customerportal.product.model;

import request.BaseRequestModel;

/**
 * Products request; carries only the base request fields.
 */
public class ProductsRequestModel extends BaseRequestModel {
}
