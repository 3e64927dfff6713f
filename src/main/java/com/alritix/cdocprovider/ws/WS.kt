package com.alritix.cdocprovider.ws
