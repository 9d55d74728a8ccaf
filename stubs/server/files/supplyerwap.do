<!DOCTYPE html>
<!-- Stand-in for the dealer's page (stubs/server): 经销商详情 opens /supplyerwap.do?method=supplyDetail&orgId=...&userId=... under the host. -->
<html>
<head>
<meta charset="utf-8">
<title>经销商详情</title>
</head>
<body>
<h3>经销商详情</h3>
<p>经销商的介绍、配送范围和联系方式显示在这里。</p>
</body>
</html>
