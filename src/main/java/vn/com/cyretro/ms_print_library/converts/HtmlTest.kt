/*
 * Holds one HTML page used as a template for a printed payment slip, laid out 300px wide: a bold
 * title, a buyer block, a four-column goods table ending in a total row, and a QR code block with
 * seller details. The variable parts are ##Name## markers (BuyerContent, ListGoods, SaleAmount,
 * QRCode, SellerName, SellerTaxCode). Nothing in this class replaces them, so they reach the
 * output unchanged unless whoever uses the string substitutes each one.
 */
package vn.com.cyretro.ms_print_library.converts

/**
 * The class has no behaviour; the template is exposed as a read-only property built once per
 * instance.
 */
class HtmlTest {
    /**
     * trimIndent drops the blank first and last lines but strips no indentation, since <!DOCTYPE
     * html> and the other top-level tags start at column 0. The nth-child rules assume that rows
     * inserted at ##ListGoods## are <tr> elements with four <td> cells. They centre the second
     * cell and right-align the third and fourth in every row except the total-amount one, so
     * inserted cells need no alignment classes. The total row leaves its first cell empty and
     * spans its label over two columns, so the amount lands under the fourth header.
     */
    val petroBillHTML = """
<!DOCTYPE html>
<html>
    <head>
        <title>Phiếu thanh toán</title>
        <style>
            body {
            padding: 0;
            margin: 0;
            width: 300px;
            margin: 0 auto;
            }

            .container{
                display: flex;
                flex-direction: column;
                overflow: visible;
                position: relative;
                background-color: #fff;
                font-size: 14px;
                padding: 14px;
            }

            table{
                border-collapse: collapse;
            }

            table th, td{
                text-align: left;
            }

            table th{
                height: 30px;
                vertical-align: top;
            }

            table th.right, td.right{
                text-align: right;
            }
			
			table th.center, td.center{
                text-align: center;
            }

            .tb-detail table{
                width: 100%;
            }

            .tb-detail table tr.total-amount td{
                height: 30px;
                vertical-align: bottom;
            }

            .d-flex{
                display: flex;
            }
            
            .flex-column{
                flex-direction: column;
            }

            .center{
                justify-content: center;
                align-items: center;
            }

            .flex-1{
                flex: 1;
            }

            .algin-right{
                text-align: right;
            }

            .font-bold{
                font-weight: 700;
            }

            .seller-infor{
                padding: 12px 0;
                font-size: 17px;
            }

            .title-invoice{
                padding: 15px 0 25px 0;
                font-size: 22px;
            }

            .buyer-infor{
                padding: 0 0 25px 0;
            }

            .qrcode{
                width: 150px;
                height: 150px;
            }

            .buyer-infor .item-value{
                word-break: break-word;
                padding-left: 4px;
            }
			
			.tb-detail tbody tr:not(.total-amount) td:nth-child(2){
				text-align: center;
			}
			
			.tb-detail tbody tr:not(.total-amount) td:nth-child(3){
				text-align: right;
			}
			
			.tb-detail tbody tr:not(.total-amount) td:nth-child(4){
				text-align: right;
			}

        </style>
    </head>
    <body>
        <div class="container">
            <div class="title-invoice d-flex center font-bold">
                PHIẾU THANH TOÁN
            </div>
            <div class="buyer-infor d-flex flex-column">
                ##BuyerContent##
            </div>
            <div class="tb-detail">
                <table>
                    <thead>
                        <th style="width: 115px;">Mặt hàng</th>
                        <th class="center" style="width: 30px;">SL</th>
                        <th class="right" style="width: 50px;">Đơn giá</th>
                        <th class="right" style="width: 100px;">Thành tiền</th>
                    </thead>
                    <tbody>
                        ##ListGoods##
                        <tr class="total-amount">
                            <td></td>
                            <td colspan="2" class="font-bold">Thành tiền</td>
                            <td class="right font-bold" style="width: 100px; word-break: break-all;">##SaleAmount##</td>
                        </tr>
                    </tbody>
                </table>
            </div>
            <div class="qr-code-parent d-flex flex-column center" style="padding-top: 15px;">
                <div class="qr-code">
                    ##QRCode##
                </div>
                <div style="font-style: italic; padding-bottom: 10px;">Quét QRCode để tra cứu hóa đơn</div>
                <div class="" style="text-align: center;">Người bán: ##SellerName##</div>
                <div class="">##SellerTaxCode##</div>
            </div>
        </div>
    </body>
</html>
    """.trimIndent()
}
